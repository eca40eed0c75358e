// Stand-in for the yuzhentao sticker library (not served on Maven Central): told when the user picks
// a text sticker, with the mode of the touch (TextStickerView.EDIT_MODE for a tap on a selected one).
package com.yuzhentao.sticker.listener;

import com.yuzhentao.sticker.views.TextStickerView;

public interface OnStickerSelectedListener {
    void onStickerSelected(TextStickerView stickerView, int action);
}
