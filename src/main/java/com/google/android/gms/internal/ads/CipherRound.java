/*
 * Runs one fixed round of bitwise logic over the lanes of a shared CipherState, reading and
 * rewriting its fields in place. The object keeps only the state reference it was built with. Each
 * transform call executes one straight-line sequence of AND, OR, XOR and NOT steps with no loops
 * or branches, so each bit position of the lanes is computed independently of the others. Many
 * lanes act both as inputs and as scratch space, so the order of assignments fixes the result:
 * moving a step changes which value a later step reads. Whatever the round produces stays in the
 * state for the next reader.
 */
package com.google.android.gms.internal.ads;

/**
 * Holds no lanes of its own: every value it reads or writes lives in the CipherState given to the
 * constructor. Other holders of that state see the round's effects as soon as transform returns,
 * and two instances built over one state share the same scratch lanes.
 */
final class CipherRound implements BlockTransform {
    /**
     * Fixed for the object's lifetime, but the lanes behind it change on every call. Calling
     * transform twice therefore does not repeat one computation; the second call runs the round
     * again on the first call's output.
     */
    private final CipherState state;

    /**
     * Stores the reference exactly as given and reads no lane, so nothing is checked here. A null
     * state fails only later, with a NullPointerException at the first lane access inside
     * transform.
     */
    CipherRound(CipherState state) {
        this.state = state;
    }

    /**
     * Runs one pass with no loops, branches or calls. The idiom x ^ -1 is a bitwise NOT, because
     * -1 has every bit set, so a & (b ^ -1) keeps the bits of a where b is zero: in the low four
     * bits, a = 1100 and b = 1010 give 0100. Only AND, OR, XOR and NOT occur, so bit i of every
     * result depends only on bit i of the lanes read, and no step can overflow. No lock is taken,
     * so the result assumes no other thread touches the state during the call.
     */
    @Override
    public final void transform(byte[] data, byte[] by) {
        // First group: lane26 serves as a per-bit mask over lane66, lane4, lane50, lane181 and
        // lane139. lane26 is never assigned anywhere in this method, so every later step that
        // reads it, including those near the end, sees the same mask as these first steps.
        this.state.lane1 = this.state.lane26 & this.state.lane66;
        this.state.lane1 = this.state.lane139 ^ this.state.lane1;
        this.state.lane1 = this.state.lane1 | this.state.lane42;
        // After the OR with lane42, clears every bit where lane124 is set. For example, if lane139
        // XOR (lane26 & lane66) is 0110 and lane42 is 1000, the OR gives 1110, and with lane124 =
        // 0011 the result is 1100.
        this.state.lane1 = (this.state.lane1 & (this.state.lane124 ^ -1));
        // Starts the shape used throughout the round: a masked term is built in a scratch lane and
        // then XORed into an accumulating lane. The previous contents of lane177 are discarded
        // without being read, so here it is pure scratch.
        this.state.lane177 = this.state.lane26 & (this.state.lane4 ^ -1);
        this.state.lane177 = this.state.lane50 ^ this.state.lane177;
        this.state.lane144 = this.state.lane177 ^ this.state.lane144;
        // lane1 now merges the lane144 branch with the masked term above. It is not assigned again
        // until after lane139 reads it under the lane34 mask, so no step in between may borrow
        // lane1 as scratch without changing that later result.
        this.state.lane1 = this.state.lane144 ^ this.state.lane1;
        // Reads the old lane181 once, inverted and masked by lane26, and then overwrites it.
        // Repeating this step, or moving it after another write to lane181, would give a different
        // value.
        this.state.lane181 = this.state.lane26 & (this.state.lane181 ^ -1);
        this.state.lane181 = this.state.lane184 ^ this.state.lane181;
        this.state.lane138 = this.state.lane181 ^ this.state.lane138;
        this.state.lane174 = this.state.lane138 ^ this.state.lane174;
        // Rebuilds lane26 & ~lane4 instead of reusing it, because the earlier copy in lane177 was
        // XORed with lane50 one step after it was made. lane138 is free to hold it, since its
        // previous value was already folded into lane174.
        this.state.lane138 = this.state.lane26 & (this.state.lane4 ^ -1);
        this.state.lane138 = this.state.lane66 ^ this.state.lane138;
        this.state.lane100 = this.state.lane138 ^ this.state.lane100;
        this.state.lane148 = this.state.lane100 ^ this.state.lane148;
        // lane100 holds the bits of lane26 that lane50 does not cover. The term reaches lane64
        // only through lane44, and lane44 is reused as scratch soon after, so lane64 keeps the
        // only copy of this result until the lane34 step reads it.
        this.state.lane100 = this.state.lane26 & (this.state.lane50 ^ -1);
        this.state.lane44 = this.state.lane100 ^ this.state.lane44;
        this.state.lane64 = this.state.lane44 ^ this.state.lane64;
        // lane139 is masked in place, XORed with lane180 and folded into lane168, then reused for
        // a separate term from lane42 and lane71. The value left in lane139 after this group is
        // not the one lane168 received, so these four steps cannot be reordered.
        this.state.lane139 = this.state.lane26 & this.state.lane139;
        this.state.lane139 = this.state.lane180 ^ this.state.lane139;
        this.state.lane168 = this.state.lane139 ^ this.state.lane168;
        this.state.lane139 = this.state.lane42 & this.state.lane139;
        this.state.lane139 = this.state.lane71 ^ this.state.lane139;
        // Builds lane186 from its own old value in five steps: toggled by lane26, cleared where
        // lane42 is set, XORed with lane127, OR-ed with lane124, and finally XORed with lane168.
        // lane168 must already hold the update made just above.
        this.state.lane186 = this.state.lane186 ^ this.state.lane26;
        this.state.lane186 = this.state.lane42 & (this.state.lane186 ^ -1);
        this.state.lane186 = this.state.lane127 ^ this.state.lane186;
        this.state.lane186 = this.state.lane124 | this.state.lane186;
        this.state.lane186 = this.state.lane168 ^ this.state.lane186;
        // Four chained XORs, each feeding the next, so lane5 ends as the XOR of its old value with
        // the old lane82, lane101, lane128 and lane122. With bits 1, 0, 1, 1, 0 at one position in
        // that order, lane5 becomes 1. lane82, lane101 and lane128 are reused as scratch right
        // after, so lane5 is the only lane that carries the full sum forward.
        this.state.lane128 = this.state.lane122 ^ this.state.lane128;
        this.state.lane101 = this.state.lane128 ^ this.state.lane101;
        this.state.lane82 = this.state.lane101 ^ this.state.lane82;
        this.state.lane5 = this.state.lane82 ^ this.state.lane5;
        // Second group, built from the new lane5 with lane21, lane37 and lane29. lane82 first
        // holds lane21 | lane5, so that lane101 and lane128 can both read that OR before lane82
        // becomes lane5 XOR (the OR with lane37's bits cleared).
        this.state.lane82 = this.state.lane21 | this.state.lane5;
        this.state.lane101 = this.state.lane37 | this.state.lane82;
        this.state.lane128 = this.state.lane82 & (this.state.lane21 ^ -1);
        this.state.lane82 = this.state.lane82 & (this.state.lane37 ^ -1);
        this.state.lane82 = this.state.lane5 ^ this.state.lane82;
        // lane122 is reused for lane5 & lane21. The OR of lane37 with it is computed three times
        // into different lanes because each copy is shaped differently afterwards: by XOR with
        // lane128, by XOR with lane122 itself, and by masking with lane29.
        this.state.lane122 = this.state.lane5 & this.state.lane21;
        this.state.lane168 = this.state.lane37 | this.state.lane122;
        this.state.lane168 = this.state.lane128 ^ this.state.lane168;
        this.state.lane165 = this.state.lane168 ^ this.state.lane165;
        // With the next step this yields lane37 & ~lane122, since (a | b) ^ b clears exactly the
        // bits of b. For lane37 = 1100 and lane122 = 1010, the OR is 1110 and the XOR with 1010
        // leaves 0100.
        this.state.lane128 = this.state.lane37 | this.state.lane122;
        this.state.lane128 = this.state.lane122 ^ this.state.lane128;
        this.state.lane127 = this.state.lane122 & (this.state.lane37 ^ -1);
        this.state.lane71 = this.state.lane37 | this.state.lane122;
        this.state.lane71 = this.state.lane29 & this.state.lane71;
        // These two steps give lane122 & lane37, because (b & ~a) ^ b keeps the bits of b that a
        // also has. The inverted result is then masked by lane29, so lane180 keeps lane29's bits
        // except where both lane122 and lane37 are set.
        this.state.lane180 = this.state.lane122 & (this.state.lane37 ^ -1);
        this.state.lane180 = this.state.lane122 ^ this.state.lane180;
        this.state.lane180 = this.state.lane29 & (this.state.lane180 ^ -1);
        // lane122 is repurposed again, now as lane154 with lane5's bits cleared, and it is the
        // pivot for the lane33 and lane121 terms below. Its previous value, lane5 & lane21, is
        // gone after this point.
        this.state.lane122 = this.state.lane154 & (this.state.lane5 ^ -1);
        this.state.lane49 = this.state.lane122 ^ this.state.lane49;
        this.state.lane49 = this.state.lane121 | this.state.lane49;
        // lane33 & ~lane122 XORed with lane122 equals lane33 | lane122, because the two parts
        // share no set bits. The AND-NOT with lane121 then clears the positions lane121 covers.
        this.state.lane44 = this.state.lane33 & (this.state.lane122 ^ -1);
        this.state.lane44 = this.state.lane122 ^ this.state.lane44;
        this.state.lane44 = this.state.lane44 & (this.state.lane121 ^ -1);
        // The same lane33 & ~lane122 term is made into lane100 a second time, right after the
        // first copy was consumed into lane49. This way the later step that XORs lane100 with
        // lane91 reads the plain masked term and not the combined one.
        this.state.lane100 = this.state.lane33 & (this.state.lane122 ^ -1);
        this.state.lane100 = this.state.lane5 ^ this.state.lane100;
        this.state.lane49 = this.state.lane100 ^ this.state.lane49;
        this.state.lane100 = this.state.lane33 & (this.state.lane122 ^ -1);
        // lane138 holds lane5 | lane122 and is read four times (for lane66, lane28, lane181 and
        // its own AND with lane33). The other three reads must come before the in-place AND
        // reshapes it.
        this.state.lane138 = this.state.lane5 | this.state.lane122;
        this.state.lane66 = this.state.lane138 & (this.state.lane121 ^ -1);
        this.state.lane28 = this.state.lane138 ^ this.state.lane28;
        this.state.lane181 = this.state.lane138 ^ this.state.lane33;
        this.state.lane138 = this.state.lane33 & this.state.lane138;
        this.state.lane138 = this.state.lane122 ^ this.state.lane138;
        this.state.lane184 = this.state.lane138 & (this.state.lane121 ^ -1);
        // lane144 holds lane33 where lane5 is clear and feeds lane177. The OR with lane51 then
        // sets every bit that lane51 has, so wherever lane51 is 1, lane177 becomes 1 whatever the
        // other inputs are.
        this.state.lane144 = this.state.lane33 & (this.state.lane5 ^ -1);
        this.state.lane177 = this.state.lane121 | this.state.lane144;
        this.state.lane177 = this.state.lane181 ^ this.state.lane177;
        this.state.lane177 = this.state.lane51 | this.state.lane177;
        // lane181 takes lane5 ^ lane21 and stays unchanged across the next block, where the terms
        // for lane52, lane166, lane101 and lane128 all read it. It is not reassigned until all of
        // them are done.
        this.state.lane181 = this.state.lane5 ^ this.state.lane21;
        this.state.lane52 = this.state.lane181 & (this.state.lane37 ^ -1);
        this.state.lane52 = this.state.lane5 ^ this.state.lane52;
        this.state.lane166 = this.state.lane29 & (this.state.lane181 ^ -1);
        this.state.lane166 = this.state.lane82 ^ this.state.lane166;
        // lane84 acts as a mask here and below. AND with an inverted term keeps lane84's bits
        // where the term is 0, while the plain AND with lane84 in the lane82 and lane128 branches
        // keeps the term only where lane84 is 1.
        this.state.lane166 = this.state.lane84 & (this.state.lane166 ^ -1);
        this.state.lane101 = this.state.lane181 ^ this.state.lane101;
        this.state.lane101 = this.state.lane29 & (this.state.lane101 ^ -1);
        this.state.lane101 = this.state.lane52 ^ this.state.lane101;
        this.state.lane52 = this.state.lane181 & (this.state.lane37 ^ -1);
        this.state.lane52 = this.state.lane21 ^ this.state.lane52;
        this.state.lane82 = this.state.lane29 & (this.state.lane52 ^ -1);
        this.state.lane82 = this.state.lane5 ^ this.state.lane82;
        this.state.lane82 = this.state.lane84 & this.state.lane82;
        // lane165 was updated earlier in this group with lane168, so this XOR carries that
        // contribution into lane82. Both the lane108 and the lane164 updates read lane82
        // afterwards.
        this.state.lane82 = this.state.lane165 ^ this.state.lane82;
        this.state.lane52 = this.state.lane29 & (this.state.lane52 ^ -1);
        this.state.lane52 = this.state.lane128 ^ this.state.lane52;
        this.state.lane52 = this.state.lane84 & (this.state.lane52 ^ -1);
        this.state.lane128 = this.state.lane29 & (this.state.lane181 ^ -1);
        this.state.lane128 = this.state.lane168 ^ this.state.lane128;
        this.state.lane128 = this.state.lane84 & this.state.lane128;
        this.state.lane128 = this.state.lane101 ^ this.state.lane128;
        // Both the OR and the AND of lane121 with lane128 are needed. The OR is taken first
        // because the next step overwrites lane128 with the AND.
        this.state.lane101 = this.state.lane121 | this.state.lane128;
        this.state.lane128 = this.state.lane128 & this.state.lane121;
        // lane127 (the lane122 & ~lane37 term from above) is combined with lane181, then with
        // lane180 and lane166. The running value in lane166 is then both OR-ed and AND-ed with
        // lane121, and each result is XORed with lane82.
        this.state.lane127 = this.state.lane181 ^ this.state.lane127;
        this.state.lane180 = this.state.lane127 ^ this.state.lane180;
        this.state.lane166 = this.state.lane180 ^ this.state.lane166;
        this.state.lane180 = this.state.lane121 | this.state.lane166;
        this.state.lane180 = this.state.lane82 ^ this.state.lane180;
        // lane108 accumulates the OR branch. lane180 then saves lane93 ^ lane108, and that saved
        // value stays untouched until it is read much later, when a lane162 term from the
        // lane108/lane132 block is added to it.
        this.state.lane108 = this.state.lane180 ^ this.state.lane108;
        this.state.lane180 = this.state.lane93 ^ this.state.lane108;
        this.state.lane166 = this.state.lane121 & this.state.lane166;
        this.state.lane166 = this.state.lane82 ^ this.state.lane166;
        // lane164 accumulates the AND branch and becomes the selector for the next few lanes. Each
        // of those lanes is either ANDed with lane164 or cleared where lane164 is set.
        this.state.lane164 = this.state.lane166 ^ this.state.lane164;
        // Where lane164 is 0 the masked term is 0, so lane41 is toggled only by lane131 there.
        // Where lane164 is 1, the old bit of lane119 toggles lane41 as well.
        this.state.lane119 = this.state.lane164 & this.state.lane119;
        this.state.lane119 = this.state.lane131 ^ this.state.lane119;
        this.state.lane41 = this.state.lane119 ^ this.state.lane41;
        this.state.lane119 = this.state.lane164 ^ this.state.lane38;
        this.state.lane131 = this.state.lane38 & this.state.lane164;
        // lane84 is updated with lane173 XOR (lane164 where the old lane6 is clear). The old lane6
        // and lane173 are read here, before either is reassigned.
        this.state.lane6 = this.state.lane164 & (this.state.lane6 ^ -1);
        this.state.lane6 = this.state.lane173 ^ this.state.lane6;
        this.state.lane84 = this.state.lane6 ^ this.state.lane84;
        this.state.lane6 = this.state.lane38 & (this.state.lane164 ^ -1);
        this.state.lane173 = this.state.lane38 & (this.state.lane164 ^ -1);
        // lane31 is toggled by lane172 XOR (lane164 where lane58 is clear). This reads lane58 and
        // lane172 before either is reassigned.
        this.state.lane58 = this.state.lane164 & (this.state.lane58 ^ -1);
        this.state.lane58 = this.state.lane172 ^ this.state.lane58;
        this.state.lane31 = this.state.lane58 ^ this.state.lane31;
        this.state.lane58 = this.state.lane38 & this.state.lane164;
        // lane83 keeps its own bits where lane164 is clear and is then XORed with lane172 and
        // lane154. These old values of lane172 and lane154 are consumed here, well before either
        // is reassigned later in the round.
        this.state.lane83 = this.state.lane83 & (this.state.lane164 ^ -1);
        this.state.lane83 = this.state.lane172 ^ this.state.lane83;
        this.state.lane83 = this.state.lane83 ^ this.state.lane154;
        // lane34 is built by a chain of XORs: lane127 into lane71, into lane52, into lane101, then
        // into lane34. lane34 therefore absorbs all of them, while lane52 keeps a partial sum that
        // is read again when lane149 is updated.
        this.state.lane71 = this.state.lane127 ^ this.state.lane71;
        this.state.lane52 = this.state.lane71 ^ this.state.lane52;
        this.state.lane101 = this.state.lane52 ^ this.state.lane101;
        this.state.lane34 = this.state.lane101 ^ this.state.lane34;
        // From here lane34 acts as a per-bit switch. Where lane34 is 0 the AND gives 0, so lane148
        // becomes plain lane68; where it is 1, the old bit of lane148 is XORed in. With lane34 =
        // 0101, lane148 = 0011 and lane68 = 1000, the AND is 0001 and the result is 1001, which
        // then toggles lane161.
        this.state.lane148 = this.state.lane34 & this.state.lane148;
        this.state.lane148 = this.state.lane68 ^ this.state.lane148;
        this.state.lane161 = this.state.lane148 ^ this.state.lane161;
        // The same switch is applied to lane174, whose accumulated value from the first group is
        // combined with lane186 and folded into lane7.
        this.state.lane174 = this.state.lane34 & this.state.lane174;
        this.state.lane174 = this.state.lane186 ^ this.state.lane174;
        this.state.lane7 = this.state.lane174 ^ this.state.lane7;
        // lane64 uses the inverted form. lane34 & ~lane64 keeps lane34's bits where the old lane64
        // was 0, then lane74 is XORed in and the result is folded into lane47.
        this.state.lane64 = this.state.lane34 & (this.state.lane64 ^ -1);
        this.state.lane64 = this.state.lane74 ^ this.state.lane64;
        this.state.lane47 = this.state.lane64 ^ this.state.lane47;
        // Four lanes receive the same lane47 & lane31. Each is later combined with a different
        // term (lane186 with lane39, lane74 with lane167, lane174 with lane100, lane64 with
        // lane155), so they have to be separate copies.
        this.state.lane64 = this.state.lane47 & this.state.lane31;
        this.state.lane74 = this.state.lane47 & this.state.lane31;
        this.state.lane174 = this.state.lane47 & this.state.lane31;
        this.state.lane186 = this.state.lane47 & this.state.lane31;
        // lane139 is switched by lane34, XORed with lane1 (still holding its value from the first
        // group) and folded into lane21. lane84 | lane21 is then kept in lane139 until lane5 &
        // lane21 is XORed into it in the block that follows the second lane5 update.
        this.state.lane139 = this.state.lane34 & (this.state.lane139 ^ -1);
        this.state.lane139 = this.state.lane1 ^ this.state.lane139;
        this.state.lane21 = this.state.lane139 ^ this.state.lane21;
        this.state.lane139 = this.state.lane84 | this.state.lane21;
        // lane128 here is the lane121-masked value from above. Together with lane52 it toggles
        // lane149, which drives the next block: lane149 picks between pairs of lanes, and lane2
        // applies a second mask.
        this.state.lane128 = this.state.lane52 ^ this.state.lane128;
        this.state.lane149 = this.state.lane128 ^ this.state.lane149;
        // The block's pattern: a lane is ANDed or AND-NOT-ed with lane149, XORed with a partner,
        // then OR-ed with or masked by lane2. Where lane149 is 0, lane114 here is plain lane171.
        this.state.lane114 = this.state.lane114 & this.state.lane149;
        this.state.lane114 = this.state.lane171 ^ this.state.lane114;
        // Where lane149 is 1, the old bit of lane60 toggles lane97's bit. The AND-NOT then clears
        // positions where lane2 is set, and lane114 fills them in, so wherever lane2 is 1 the new
        // lane60 equals lane114.
        this.state.lane60 = this.state.lane60 & this.state.lane149;
        this.state.lane60 = this.state.lane97 ^ this.state.lane60;
        this.state.lane60 = this.state.lane60 & (this.state.lane2 ^ -1);
        this.state.lane60 = this.state.lane114 ^ this.state.lane60;
        // lane114 is overwritten only after it has been XORed into lane60. The OR with lane2
        // forces a 1 wherever lane2 is set, before lane171 is XORed in a few steps below.
        this.state.lane114 = this.state.lane149 & (this.state.lane81 ^ -1);
        this.state.lane114 = this.state.lane175 ^ this.state.lane114;
        this.state.lane114 = this.state.lane114 | this.state.lane2;
        // lane175 keeps lane149 where lane142 is clear, XORs lane19, then ORs lane2. lane19 is
        // read here and in the lane56 step before lane149 toggles it in place further down, so
        // both reads see its old value.
        this.state.lane175 = this.state.lane149 & (this.state.lane142 ^ -1);
        this.state.lane175 = this.state.lane19 ^ this.state.lane175;
        this.state.lane175 = this.state.lane175 | this.state.lane2;
        // lane94 is masked by lane2 in the positive sense, so it stays 0 wherever lane2 is 0 until
        // lane171 is XORed in.
        this.state.lane94 = this.state.lane149 & (this.state.lane94 ^ -1);
        this.state.lane94 = this.state.lane142 ^ this.state.lane94;
        this.state.lane94 = this.state.lane2 & this.state.lane94;
        this.state.lane56 = this.state.lane56 & this.state.lane149;
        this.state.lane56 = this.state.lane40 ^ this.state.lane56;
        // lane171 is replaced only after the earlier lane114 term has used its old value. The new
        // value, lane81 ^ (lane149 | lane171), is then XORed into both lane114 and lane94, and
        // both must already be finished.
        this.state.lane171 = this.state.lane149 | this.state.lane171;
        this.state.lane171 = this.state.lane81 ^ this.state.lane171;
        this.state.lane114 = this.state.lane171 ^ this.state.lane114;
        this.state.lane94 = this.state.lane171 ^ this.state.lane94;
        // lane102 toggled by lane149 is folded into lane175. lane175 therefore ends as lane102 ^
        // lane149 ^ ((lane19 ^ (lane149 & ~lane142)) | lane2).
        this.state.lane102 = this.state.lane102 ^ this.state.lane149;
        this.state.lane175 = this.state.lane102 ^ this.state.lane175;
        // lane167 combines lane149 with lane97, OR-ed with lane2, then lane56 is XORed in. lane97
        // is read here while it still holds its old value, before it is overwritten below.
        this.state.lane167 = this.state.lane149 & this.state.lane167;
        this.state.lane167 = this.state.lane97 ^ this.state.lane167;
        this.state.lane167 = this.state.lane167 | this.state.lane2;
        this.state.lane167 = this.state.lane56 ^ this.state.lane167;
        // lane56 is rebuilt as lane2 OR (lane19 where lane149 is clear), XORed with lane95 ^
        // (lane149 & ~lane97). lane97 is reassigned partway through, so that its old value reaches
        // lane56 before the new lane24/lane72 term takes its place.
        this.state.lane56 = this.state.lane19 & (this.state.lane149 ^ -1);
        this.state.lane56 = this.state.lane2 | this.state.lane56;
        this.state.lane97 = this.state.lane149 & (this.state.lane97 ^ -1);
        this.state.lane97 = this.state.lane95 ^ this.state.lane97;
        this.state.lane56 = this.state.lane97 ^ this.state.lane56;
        // lane97 is built from lane72 and lane24 under lane149, cleared where lane2 is set, then
        // XORed with lane19 toggled by lane149. lane19 is changed in place only now because every
        // earlier reader needed its old value.
        this.state.lane97 = this.state.lane149 & (this.state.lane24 ^ -1);
        this.state.lane97 = this.state.lane72 ^ this.state.lane97;
        this.state.lane97 = this.state.lane97 & (this.state.lane2 ^ -1);
        this.state.lane19 = this.state.lane19 ^ this.state.lane149;
        this.state.lane97 = this.state.lane19 ^ this.state.lane97;
        // Last pair in this block: lane136 becomes (lane158 XOR lane149 where the old lane136 is
        // clear) OR lane2, then XOR (lane185 ^ (lane149 & lane183)). The old lane158, lane183 and
        // lane185 are read here before they are reassigned just below.
        this.state.lane136 = this.state.lane149 & (this.state.lane136 ^ -1);
        this.state.lane136 = this.state.lane158 ^ this.state.lane136;
        this.state.lane136 = this.state.lane2 | this.state.lane136;
        this.state.lane183 = this.state.lane149 & this.state.lane183;
        this.state.lane183 = this.state.lane185 ^ this.state.lane183;
        this.state.lane136 = this.state.lane183 ^ this.state.lane136;
        // The next block returns to lane33, lane5, lane154, lane121 and lane51. lane183 and
        // lane185 both start as lane33 & ~lane5: lane183 is kept for a later XOR with lane91,
        // while lane185 is shaped further here.
        this.state.lane183 = this.state.lane33 & (this.state.lane5 ^ -1);
        this.state.lane185 = this.state.lane33 & (this.state.lane5 ^ -1);
        this.state.lane185 = this.state.lane122 ^ this.state.lane185;
        this.state.lane185 = this.state.lane185 & (this.state.lane121 ^ -1);
        // lane158 holds lane154 | lane5, and three lanes get lane33 with those bits cleared.
        // lane19 keeps it for a later XOR with lane91, lane72 adds lane122, and lane122 itself is
        // replaced.
        this.state.lane158 = this.state.lane154 | this.state.lane5;
        this.state.lane19 = this.state.lane33 & (this.state.lane158 ^ -1);
        this.state.lane72 = this.state.lane33 & (this.state.lane158 ^ -1);
        this.state.lane72 = this.state.lane122 ^ this.state.lane72;
        this.state.lane122 = this.state.lane33 & (this.state.lane158 ^ -1);
        // lane158 ^ (lane33 & ~lane158) equals lane33 | lane158, because the two parts have no
        // bits in common. With lane33 = 0110 and lane158 = 1100, the masked part is 0010 and the
        // result is 1110.
        this.state.lane122 = this.state.lane158 ^ this.state.lane122;
        // lane158 is reassigned only after all three copies above have read lane154 | lane5. It
        // now holds lane154 & lane5 and keeps that value until it is XORed with lane33 & lane91
        // when lane125 is rebuilt.
        this.state.lane158 = this.state.lane154 & this.state.lane5;
        // lane95 holds lane5 where lane154 is clear and is the pivot for the lane185, lane49,
        // lane144, lane91 and lane171 terms that follow.
        this.state.lane95 = this.state.lane5 & (this.state.lane154 ^ -1);
        this.state.lane185 = this.state.lane95 ^ this.state.lane185;
        this.state.lane185 = this.state.lane51 | this.state.lane185;
        this.state.lane185 = this.state.lane49 ^ this.state.lane185;
        // lane49 first becomes lane33 | lane95 (a masked term XORed with its own mask, as above).
        // It then loses lane121's bits, takes lane144 and is OR-ed with lane51.
        this.state.lane49 = this.state.lane33 & (this.state.lane95 ^ -1);
        this.state.lane49 = this.state.lane95 ^ this.state.lane49;
        this.state.lane49 = this.state.lane121 & (this.state.lane49 ^ -1);
        this.state.lane49 = this.state.lane144 ^ this.state.lane49;
        this.state.lane49 = this.state.lane51 | this.state.lane49;
        // lane5 & ~lane95 equals lane5 & lane154. lane144 keeps this value while lane102 and
        // lane91 read it, and is then replaced by lane121 | lane91.
        this.state.lane144 = this.state.lane5 & (this.state.lane95 ^ -1);
        this.state.lane102 = this.state.lane121 | this.state.lane144;
        this.state.lane91 = this.state.lane144 ^ this.state.lane91;
        this.state.lane177 = this.state.lane91 ^ this.state.lane177;
        // These two steps give lane95 & ~lane33, because XORing lane95 with its own bits that
        // overlap lane33 clears exactly those bits. lane91 then feeds lane171, lane66, lane144 and
        // lane102.
        this.state.lane91 = this.state.lane33 & this.state.lane95;
        this.state.lane91 = this.state.lane95 ^ this.state.lane91;
        this.state.lane171 = this.state.lane91 & this.state.lane121;
        this.state.lane171 = this.state.lane144 ^ this.state.lane171;
        this.state.lane171 = this.state.lane51 | this.state.lane171;
        this.state.lane66 = this.state.lane91 ^ this.state.lane66;
        this.state.lane66 = this.state.lane51 | this.state.lane66;
        this.state.lane144 = this.state.lane121 | this.state.lane91;
        this.state.lane144 = this.state.lane138 ^ this.state.lane144;
        this.state.lane171 = this.state.lane144 ^ this.state.lane171;
        this.state.lane102 = this.state.lane91 ^ this.state.lane102;
        this.state.lane102 = this.state.lane102 & (this.state.lane51 ^ -1);
        // lane91 now holds lane154 ^ lane5 as they are at this moment. It is read several times
        // below but not reassigned until the method's last step, so the later changes to lane5 and
        // lane154 never reach it.
        this.state.lane91 = this.state.lane154 ^ this.state.lane5;
        this.state.lane100 = this.state.lane91 ^ this.state.lane100;
        this.state.lane100 = this.state.lane100 & (this.state.lane121 ^ -1);
        this.state.lane100 = this.state.lane122 ^ this.state.lane100;
        this.state.lane102 = this.state.lane100 ^ this.state.lane102;
        // lane123 masks the combined term, so only bits where lane123 is 1 and the term is 0
        // survive. lane171 is then XORed in to give the value that toggles lane135.
        this.state.lane102 = this.state.lane123 & (this.state.lane102 ^ -1);
        this.state.lane102 = this.state.lane171 ^ this.state.lane102;
        // lane135 is now final for this call. Together with lane10, lane26, lane34, lane105 and
        // lane2, it drives the largest block of the round, which ends by updating lane37, lane89,
        // lane67, lane134, lane15 and lane39.
        this.state.lane135 = this.state.lane102 ^ this.state.lane135;
        this.state.lane102 = this.state.lane26 & this.state.lane135;
        this.state.lane102 = this.state.lane102 & (this.state.lane34 ^ -1);
        this.state.lane102 = this.state.lane105 | this.state.lane102;
        // lane171 becomes lane10 ^ lane135, and lane144 becomes lane10 where lane135 is clear.
        // Both are read many times below, and lane144 is overwritten only after the lane166 term
        // has used it.
        this.state.lane171 = this.state.lane10 ^ this.state.lane135;
        this.state.lane100 = this.state.lane26 & this.state.lane171;
        this.state.lane122 = this.state.lane171 ^ this.state.lane26;
        this.state.lane144 = this.state.lane10 & (this.state.lane135 ^ -1);
        this.state.lane138 = this.state.lane26 & this.state.lane144;
        this.state.lane138 = this.state.lane10 ^ this.state.lane138;
        // lane81 is lane10 XOR (the lane26-masked lane144 term OR lane34), then OR lane105. Every
        // position where lane105 is 1 is therefore 1 in lane81 until lane167 is XORed in.
        this.state.lane81 = this.state.lane138 | this.state.lane34;
        this.state.lane81 = this.state.lane10 ^ this.state.lane81;
        this.state.lane81 = this.state.lane105 | this.state.lane81;
        // lane142 is read twice as an unmasked term (into lane128 and lane52) before it is
        // replaced by its own AND with lane34. Swapping those reads with the AND would change both
        // results.
        this.state.lane142 = this.state.lane26 & this.state.lane144;
        this.state.lane128 = this.state.lane34 & (this.state.lane142 ^ -1);
        this.state.lane128 = this.state.lane10 ^ this.state.lane128;
        this.state.lane52 = this.state.lane34 & (this.state.lane142 ^ -1);
        this.state.lane52 = this.state.lane171 ^ this.state.lane52;
        this.state.lane142 = this.state.lane34 & this.state.lane142;
        this.state.lane142 = this.state.lane26 ^ this.state.lane142;
        this.state.lane142 = this.state.lane142 & (this.state.lane105 ^ -1);
        this.state.lane142 = this.state.lane52 ^ this.state.lane142;
        // lane52 holds lane135 XOR (lane26 where lane144 is clear). It is read again when lane114
        // is built under lane34 and is not reassigned before then.
        this.state.lane52 = this.state.lane26 & (this.state.lane144 ^ -1);
        this.state.lane52 = this.state.lane135 ^ this.state.lane52;
        // lane1 becomes lane26 | lane135, since the bits of lane26 outside lane135 are added to
        // lane135 by XOR. For lane26 = 1010 and lane135 = 0110, the masked part is 1000 and the
        // result is 1110.
        this.state.lane1 = this.state.lane26 & (this.state.lane135 ^ -1);
        this.state.lane1 = this.state.lane135 ^ this.state.lane1;
        this.state.lane148 = this.state.lane1 & (this.state.lane34 ^ -1);
        this.state.lane148 = this.state.lane26 ^ this.state.lane148;
        this.state.lane148 = this.state.lane105 | this.state.lane148;
        this.state.lane1 = this.state.lane1 & (this.state.lane34 ^ -1);
        // lane175 from the lane149 block is now selected by lane135: a 1 is kept where lane135 is
        // 1 and lane175 is 0. lane94 is then XORed in, and the result toggles lane37.
        this.state.lane175 = this.state.lane135 & (this.state.lane175 ^ -1);
        this.state.lane175 = this.state.lane94 ^ this.state.lane175;
        this.state.lane37 = this.state.lane175 ^ this.state.lane37;
        // Six pairwise terms are taken from the new lane37 and lane7 before either changes. For
        // lane7 = 1100 and lane37 = 1010: lane175 = 0110, lane94 = 1000, lane68 = 0010, lane101 =
        // 0010, lane71 = 1110, lane127 = 0100 and lane172 = 0100. lane68 equals lane101 and
        // lane127 equals lane172, but each copy is shaped differently once lane29 is known.
        this.state.lane175 = this.state.lane7 ^ this.state.lane37;
        this.state.lane94 = this.state.lane7 & this.state.lane37;
        this.state.lane68 = this.state.lane37 & (this.state.lane94 ^ -1);
        this.state.lane101 = this.state.lane37 & (this.state.lane7 ^ -1);
        this.state.lane71 = this.state.lane7 | this.state.lane37;
        this.state.lane127 = this.state.lane71 & (this.state.lane37 ^ -1);
        this.state.lane172 = this.state.lane7 & (this.state.lane37 ^ -1);
        // lane167 from the lane149 block is switched by lane135 the same way as lane175, with
        // lane114 XORed in, and the result toggles lane89.
        this.state.lane167 = this.state.lane135 & (this.state.lane167 ^ -1);
        this.state.lane167 = this.state.lane114 ^ this.state.lane167;
        this.state.lane89 = this.state.lane167 ^ this.state.lane89;
        // lane167 is reused for lane26 & lane135 & lane10, XORed with lane144 and then masked by
        // lane34, so it is 0 wherever lane34 is 0.
        this.state.lane167 = this.state.lane135 & this.state.lane10;
        this.state.lane167 = this.state.lane26 & this.state.lane167;
        this.state.lane167 = this.state.lane144 ^ this.state.lane167;
        this.state.lane167 = this.state.lane34 & this.state.lane167;
        // lane114 holds lane10 | lane135. lane166, lane144 and lane100 read it here, and lane97
        // reads it again later; lane114 is not reassigned in between.
        this.state.lane114 = this.state.lane10 | this.state.lane135;
        this.state.lane166 = this.state.lane26 & (this.state.lane114 ^ -1);
        this.state.lane166 = this.state.lane144 ^ this.state.lane166;
        this.state.lane166 = this.state.lane166 & (this.state.lane34 ^ -1);
        this.state.lane144 = this.state.lane114 ^ this.state.lane26;
        this.state.lane167 = this.state.lane144 ^ this.state.lane167;
        this.state.lane81 = this.state.lane167 ^ this.state.lane81;
        // lane100 was last set to lane26 & lane171. It now becomes ((lane114 ^ that) | lane34) ^
        // lane138, which lane136 reads below.
        this.state.lane100 = this.state.lane114 ^ this.state.lane100;
        this.state.lane100 = this.state.lane100 | this.state.lane34;
        this.state.lane100 = this.state.lane138 ^ this.state.lane100;
        // lane60 from the lane149 block is selected by lane135 and XORed with lane136, which still
        // holds its lane149 value, into lane67. Only after that is lane136 reused for the chain
        // that ends in lane134.
        this.state.lane60 = this.state.lane135 & (this.state.lane60 ^ -1);
        this.state.lane60 = this.state.lane136 ^ this.state.lane60;
        this.state.lane67 = this.state.lane60 ^ this.state.lane67;
        this.state.lane60 = this.state.lane26 & (this.state.lane135 ^ -1);
        this.state.lane60 = this.state.lane34 & (this.state.lane60 ^ -1);
        // The lane136 chain applies lane34 by OR, lane105 by AND-NOT and lane2 by AND-NOT in turn,
        // each right after an XOR. Moving a mask past its neighbouring XOR changes which positions
        // it affects.
        this.state.lane136 = this.state.lane26 & this.state.lane135;
        this.state.lane136 = this.state.lane171 ^ this.state.lane136;
        this.state.lane136 = this.state.lane136 | this.state.lane34;
        this.state.lane136 = this.state.lane10 ^ this.state.lane136;
        this.state.lane136 = this.state.lane136 & (this.state.lane105 ^ -1);
        this.state.lane136 = this.state.lane100 ^ this.state.lane136;
        this.state.lane136 = this.state.lane2 & (this.state.lane136 ^ -1);
        this.state.lane136 = this.state.lane81 ^ this.state.lane136;
        this.state.lane134 = this.state.lane136 ^ this.state.lane134;
        // lane97 and lane56 from the lane149 block are combined under lane135 and folded into
        // lane15. lane97 is then reused as lane135 & ~lane10.
        this.state.lane97 = this.state.lane135 & (this.state.lane97 ^ -1);
        this.state.lane97 = this.state.lane56 ^ this.state.lane97;
        this.state.lane15 = this.state.lane97 ^ this.state.lane15;
        this.state.lane97 = this.state.lane135 & (this.state.lane10 ^ -1);
        // lane135 & ~(lane135 & ~lane10) leaves lane135 & lane10. This is turned into lane34's
        // bits where it is clear, OR-ed with lane105, XORed with lane128, and finally kept only
        // where lane2 is 0.
        this.state.lane56 = this.state.lane135 & (this.state.lane97 ^ -1);
        this.state.lane56 = this.state.lane34 & (this.state.lane56 ^ -1);
        this.state.lane56 = this.state.lane105 | this.state.lane56;
        this.state.lane56 = this.state.lane128 ^ this.state.lane56;
        this.state.lane56 = this.state.lane2 & (this.state.lane56 ^ -1);
        // lane1 (lane26 | lane135 with lane34's bits cleared) is XORed with lane97, OR-ed with
        // lane105, XORed with lane166, ANDed with lane2 and XORed with lane142, then toggles
        // lane39. This plain AND with lane2 is the opposite polarity to the AND-NOT used for
        // lane56 just above.
        this.state.lane1 = this.state.lane97 ^ this.state.lane1;
        this.state.lane1 = this.state.lane105 | this.state.lane1;
        this.state.lane1 = this.state.lane166 ^ this.state.lane1;
        this.state.lane1 = this.state.lane2 & this.state.lane1;
        this.state.lane1 = this.state.lane142 ^ this.state.lane1;
        this.state.lane39 = this.state.lane1 ^ this.state.lane39;
        // The next block works on lane39 and lane31 with lane47 and lane89. lane1 holds lane39 &
        // lane31 and is read several times before being replaced. lane142 and lane166 both start
        // from lane47 & lane1: lane142 is then shaped by lane89, and lane166 takes lane155.
        this.state.lane1 = this.state.lane39 & this.state.lane31;
        this.state.lane142 = this.state.lane47 & this.state.lane1;
        this.state.lane142 = this.state.lane39 ^ this.state.lane142;
        this.state.lane142 = this.state.lane89 & (this.state.lane142 ^ -1);
        this.state.lane166 = this.state.lane47 & this.state.lane1;
        // lane128 is lane31 XOR (lane47 where lane39 is clear), OR-ed with lane89, so every bit
        // lane89 has is set until lane181 is XORed in later.
        this.state.lane128 = this.state.lane47 & (this.state.lane39 ^ -1);
        this.state.lane128 = this.state.lane31 ^ this.state.lane128;
        this.state.lane128 = this.state.lane128 | this.state.lane89;
        this.state.lane136 = this.state.lane39 & this.state.lane7;
        this.state.lane81 = this.state.lane7 & (this.state.lane136 ^ -1);
        // lane186, one of the four lane47 & lane31 copies, is toggled by lane39. It stays
        // unchanged until lane99 and lane168 read it.
        this.state.lane186 = this.state.lane39 ^ this.state.lane186;
        this.state.lane100 = this.state.lane47 & (this.state.lane39 ^ -1);
        this.state.lane171 = this.state.lane39 & (this.state.lane7 ^ -1);
        // lane167 = lane31 ^ lane39 is the pivot for several terms below. It is read up to the
        // lane178 step and reused only after that.
        this.state.lane167 = this.state.lane31 ^ this.state.lane39;
        // lane144 is lane31 XOR (lane47 where lane167 is clear), kept only where lane89 is 1, then
        // XORed with lane39. Wherever lane89 is 0 the result is plain lane39.
        this.state.lane144 = this.state.lane47 & (this.state.lane167 ^ -1);
        this.state.lane144 = this.state.lane31 ^ this.state.lane144;
        this.state.lane144 = this.state.lane89 & this.state.lane144;
        this.state.lane144 = this.state.lane39 ^ this.state.lane144;
        this.state.lane82 = this.state.lane47 & (this.state.lane167 ^ -1);
        this.state.lane82 = this.state.lane1 ^ this.state.lane82;
        this.state.lane82 = this.state.lane82 & (this.state.lane89 ^ -1);
        // lane181 and lane168 both get lane47 & lane167. lane168 is read twice (into lane111 and
        // lane165) before it is reused, and lane181 is combined with lane100 below.
        this.state.lane181 = this.state.lane47 & this.state.lane167;
        this.state.lane168 = this.state.lane47 & this.state.lane167;
        // lane74, another lane47 & lane31 copy, takes lane167 and is then kept where lane89 is 0.
        // It receives lane182 later, once lane182 is ready.
        this.state.lane74 = this.state.lane167 ^ this.state.lane74;
        this.state.lane74 = this.state.lane74 & (this.state.lane89 ^ -1);
        this.state.lane165 = this.state.lane47 & (this.state.lane167 ^ -1);
        this.state.lane176 = this.state.lane39 & this.state.lane15;
        // lane182 starts as lane31 | lane39. lane100 (lane47 & ~lane39) is XORed with it before
        // lane182 is masked by lane47 and combined with lane1.
        this.state.lane182 = this.state.lane31 | this.state.lane39;
        this.state.lane100 = this.state.lane182 ^ this.state.lane100;
        this.state.lane111 = this.state.lane100 | this.state.lane89;
        this.state.lane111 = this.state.lane168 ^ this.state.lane111;
        this.state.lane142 = this.state.lane100 ^ this.state.lane142;
        // lane182 keeps lane47 where lane31 | lane39 is clear, then XORs lane1 (lane39 & lane31).
        // It is folded into lane74 before being masked by lane89, so lane74 sees the unmasked
        // value.
        this.state.lane182 = this.state.lane47 & (this.state.lane182 ^ -1);
        this.state.lane182 = this.state.lane1 ^ this.state.lane182;
        this.state.lane74 = this.state.lane182 ^ this.state.lane74;
        this.state.lane182 = this.state.lane89 & this.state.lane182;
        this.state.lane1 = this.state.lane7 & (this.state.lane39 ^ -1);
        // lane100 is reused as lane31 & ~lane39. lane181, lane178 and lane174 read it before it is
        // widened by the OR with lane39.
        this.state.lane100 = this.state.lane31 & (this.state.lane39 ^ -1);
        this.state.lane181 = this.state.lane100 ^ this.state.lane181;
        this.state.lane128 = this.state.lane181 ^ this.state.lane128;
        // After contributing its XOR with lane100 to lane128, lane181 is reused as lane100 |
        // lane89; it later takes lane178.
        this.state.lane181 = this.state.lane100 | this.state.lane89;
        this.state.lane178 = this.state.lane47 & (this.state.lane100 ^ -1);
        this.state.lane174 = this.state.lane100 ^ this.state.lane174;
        // lane99 and the new lane174 both start as lane174 with lane89's bits cleared. The copy
        // into lane99 is made before lane174 itself is masked, and the two then take different
        // partners: lane186 and lane31.
        this.state.lane99 = this.state.lane174 & (this.state.lane89 ^ -1);
        this.state.lane99 = this.state.lane186 ^ this.state.lane99;
        this.state.lane174 = this.state.lane174 & (this.state.lane89 ^ -1);
        this.state.lane174 = this.state.lane31 ^ this.state.lane174;
        // Because lane100 was lane31 & ~lane39, OR-ing it with lane39 gives lane31 | lane39.
        // lane163, lane165 and lane168 are built from this value.
        this.state.lane100 = this.state.lane100 | this.state.lane39;
        this.state.lane163 = this.state.lane47 & this.state.lane100;
        this.state.lane163 = this.state.lane163 & (this.state.lane89 ^ -1);
        this.state.lane165 = this.state.lane100 ^ this.state.lane165;
        this.state.lane165 = this.state.lane89 & this.state.lane165;
        this.state.lane165 = this.state.lane168 ^ this.state.lane165;
        // (lane47 & lane100) ^ lane100 equals lane100 & ~lane47. lane168 keeps that where lane89
        // is 0 and then XORs lane186.
        this.state.lane168 = this.state.lane47 & this.state.lane100;
        this.state.lane168 = this.state.lane100 ^ this.state.lane168;
        this.state.lane168 = this.state.lane168 & (this.state.lane89 ^ -1);
        this.state.lane168 = this.state.lane186 ^ this.state.lane168;
        this.state.lane186 = this.state.lane39 | this.state.lane7;
        this.state.lane100 = this.state.lane186 & (this.state.lane7 ^ -1);
        this.state.lane113 = this.state.lane15 | this.state.lane100;
        // lane155 holds lane39 where lane31 is clear and feeds lane166, lane178 and lane64. At
        // this point lane166 still holds lane47 & lane1 from the start of the block.
        this.state.lane155 = this.state.lane39 & (this.state.lane31 ^ -1);
        this.state.lane166 = this.state.lane155 ^ this.state.lane166;
        this.state.lane182 = this.state.lane166 ^ this.state.lane182;
        this.state.lane166 = this.state.lane166 & (this.state.lane89 ^ -1);
        this.state.lane166 = this.state.lane39 ^ this.state.lane166;
        // lane178 (lane47 & ~lane100 from above) XORs lane155 and is added to lane181. It is then
        // rebuilt at once as lane167 ^ (lane47 & lane155).
        this.state.lane178 = this.state.lane155 ^ this.state.lane178;
        this.state.lane181 = this.state.lane178 ^ this.state.lane181;
        this.state.lane178 = this.state.lane47 & this.state.lane155;
        this.state.lane178 = this.state.lane167 ^ this.state.lane178;
        this.state.lane163 = this.state.lane178 ^ this.state.lane163;
        // lane64, another lane47 & lane31 copy, takes lane155, and two results come from it.
        // lane178 keeps it where lane89 is 0 and XORs lane155; lane64 keeps it the same way and
        // XORs lane47.
        this.state.lane64 = this.state.lane155 ^ this.state.lane64;
        this.state.lane178 = this.state.lane64 & (this.state.lane89 ^ -1);
        this.state.lane178 = this.state.lane155 ^ this.state.lane178;
        this.state.lane64 = this.state.lane64 & (this.state.lane89 ^ -1);
        this.state.lane64 = this.state.lane47 ^ this.state.lane64;
        this.state.lane155 = this.state.lane39 ^ this.state.lane7;
        // Back to the lane135 terms: lane97 still holds lane135 & ~lane10. This block builds
        // lane56, which is finished by an XOR with lane33 and later serves as a mask against
        // lane51 and lane5.
        this.state.lane167 = this.state.lane26 & this.state.lane97;
        this.state.lane60 = this.state.lane167 ^ this.state.lane60;
        this.state.lane60 = this.state.lane60 & (this.state.lane105 ^ -1);
        this.state.lane167 = this.state.lane34 & (this.state.lane97 ^ -1);
        this.state.lane167 = this.state.lane122 ^ this.state.lane167;
        this.state.lane60 = this.state.lane167 ^ this.state.lane60;
        this.state.lane56 = this.state.lane60 ^ this.state.lane56;
        this.state.lane56 = this.state.lane56 ^ this.state.lane33;
        // lane97 keeps lane26 where its old value is clear, then XORs lane114 (lane10 | lane135).
        // Both lane34 forms are needed; the AND-NOT form goes to lane114 first because the plain
        // AND then replaces lane97.
        this.state.lane97 = this.state.lane26 & (this.state.lane97 ^ -1);
        this.state.lane97 = this.state.lane114 ^ this.state.lane97;
        this.state.lane114 = this.state.lane34 & (this.state.lane97 ^ -1);
        this.state.lane114 = this.state.lane52 ^ this.state.lane114;
        this.state.lane148 = this.state.lane114 ^ this.state.lane148;
        // lane148 combines the lane52 chain with its earlier value and is kept only where lane2 is
        // 0. It then receives lane102, which has just taken lane97, and toggles lane45.
        this.state.lane148 = this.state.lane2 & (this.state.lane148 ^ -1);
        this.state.lane97 = this.state.lane34 & this.state.lane97;
        this.state.lane97 = this.state.lane138 ^ this.state.lane97;
        this.state.lane102 = this.state.lane97 ^ this.state.lane102;
        this.state.lane148 = this.state.lane102 ^ this.state.lane148;
        this.state.lane45 = this.state.lane148 ^ this.state.lane45;
        // lane148 and lane102 both get lane7 & lane45 and are shaped separately once lane29 and
        // lane53 are known. lane127 (lane7 & ~lane37) becomes lane45's bits where it is clear.
        this.state.lane148 = this.state.lane7 & this.state.lane45;
        this.state.lane102 = this.state.lane7 & this.state.lane45;
        this.state.lane127 = this.state.lane45 & (this.state.lane127 ^ -1);
        // lane91 (lane154 ^ lane5, from earlier) toggles both lane19 and lane183, which were set
        // aside in the lane33 block. The results feed lane184 and, through lane44, lane49.
        this.state.lane19 = this.state.lane91 ^ this.state.lane19;
        this.state.lane184 = this.state.lane19 ^ this.state.lane184;
        this.state.lane183 = this.state.lane91 ^ this.state.lane183;
        this.state.lane44 = this.state.lane183 ^ this.state.lane44;
        this.state.lane49 = this.state.lane44 ^ this.state.lane49;
        // lane20 is updated from lane49 and a lane33/lane91 term masked by lane51 and lane123.
        // From here lane20 and lane4 drive a block that also uses lane36, lane140 and lane12.
        this.state.lane44 = this.state.lane33 & (this.state.lane91 ^ -1);
        this.state.lane44 = this.state.lane154 ^ this.state.lane44;
        this.state.lane44 = this.state.lane44 & (this.state.lane51 ^ -1);
        this.state.lane44 = this.state.lane72 ^ this.state.lane44;
        this.state.lane44 = this.state.lane123 & (this.state.lane44 ^ -1);
        this.state.lane44 = this.state.lane49 ^ this.state.lane44;
        this.state.lane20 = this.state.lane44 ^ this.state.lane20;
        // (lane4 | lane20) with lane4's bits cleared is lane20 & ~lane4. For lane4 = 1010 and
        // lane20 = 0110, the OR is 1110 and the result is 0100.
        this.state.lane44 = this.state.lane4 | this.state.lane20;
        this.state.lane44 = this.state.lane44 & (this.state.lane4 ^ -1);
        // lane36 | lane44 is copied into four lanes, each with a different partner later: lane49
        // takes lane4, lane72 takes lane44, lane154 takes lane97, and lane183 is read when lane52
        // is built.
        this.state.lane49 = this.state.lane36 | this.state.lane44;
        this.state.lane49 = this.state.lane4 ^ this.state.lane49;
        this.state.lane72 = this.state.lane36 | this.state.lane44;
        this.state.lane154 = this.state.lane36 | this.state.lane44;
        this.state.lane183 = this.state.lane36 | this.state.lane44;
        // lane19 holds lane4's bits outside lane20 and lane36, XOR (lane20 & ~lane4), then
        // lane140's bits where that is clear. It waits for the new lane49 before being folded in.
        this.state.lane19 = this.state.lane4 & (this.state.lane20 ^ -1);
        this.state.lane19 = this.state.lane19 & (this.state.lane36 ^ -1);
        this.state.lane19 = this.state.lane44 ^ this.state.lane19;
        this.state.lane19 = this.state.lane140 & (this.state.lane19 ^ -1);
        // lane44 is now lane20 & lane4, so lane97 = lane4 & ~lane20, and lane138 becomes (lane36 |
        // lane97) ^ (lane20 & lane4).
        this.state.lane44 = this.state.lane20 & this.state.lane4;
        this.state.lane97 = this.state.lane4 & (this.state.lane44 ^ -1);
        this.state.lane138 = this.state.lane36 | this.state.lane97;
        this.state.lane138 = this.state.lane44 ^ this.state.lane138;
        // lane44 is set back to lane20 & ~lane4, the value it had at the start of this block,
        // because that value was overwritten in between. It feeds lane72 and lane114, then, with
        // lane36 cleared and lane97 added, both of them again.
        this.state.lane44 = this.state.lane20 & (this.state.lane4 ^ -1);
        this.state.lane72 = this.state.lane44 ^ this.state.lane72;
        this.state.lane72 = this.state.lane140 & (this.state.lane72 ^ -1);
        this.state.lane114 = this.state.lane44 & (this.state.lane36 ^ -1);
        this.state.lane114 = this.state.lane140 & (this.state.lane114 ^ -1);
        this.state.lane44 = this.state.lane44 & (this.state.lane36 ^ -1);
        this.state.lane44 = this.state.lane97 ^ this.state.lane44;
        this.state.lane72 = this.state.lane44 ^ this.state.lane72;
        this.state.lane114 = this.state.lane44 ^ this.state.lane114;
        this.state.lane44 = this.state.lane140 & this.state.lane20;
        // lane97 now holds lane20 ^ lane4. lane154 (lane36 | lane20 & ~lane4) is XORed with it and
        // folded into lane44, which holds lane140 & lane20 at this point.
        this.state.lane97 = this.state.lane20 ^ this.state.lane4;
        this.state.lane154 = this.state.lane97 ^ this.state.lane154;
        this.state.lane44 = this.state.lane154 ^ this.state.lane44;
        // lane154 is reused for lane140 & lane97 XOR lane49, kept only where lane12 is 1, then
        // XORed with lane19 once lane19 has taken the new lane49 (lane20 ^ (lane36 | lane97)).
        this.state.lane154 = this.state.lane140 & this.state.lane97;
        this.state.lane154 = this.state.lane49 ^ this.state.lane154;
        this.state.lane154 = this.state.lane154 & this.state.lane12;
        this.state.lane49 = this.state.lane36 | this.state.lane97;
        this.state.lane49 = this.state.lane20 ^ this.state.lane49;
        this.state.lane19 = this.state.lane49 ^ this.state.lane19;
        this.state.lane154 = this.state.lane19 ^ this.state.lane154;
        // Both lane124 forms of lane154 are taken before lane154 changes: lane19 holds lane124
        // where lane154 is 0, and lane154 keeps its own bits where lane124 is 0.
        this.state.lane19 = this.state.lane124 & (this.state.lane154 ^ -1);
        this.state.lane154 = this.state.lane154 & (this.state.lane124 ^ -1);
        // lane49 is recomputed with lane4 instead of lane20 as the XOR partner. It is inverted
        // under lane140 twice, once for lane52 (whose term is then kept only where lane12 is 1)
        // and once for the lane11 branch.
        this.state.lane49 = this.state.lane36 | this.state.lane97;
        this.state.lane49 = this.state.lane4 ^ this.state.lane49;
        this.state.lane52 = this.state.lane140 & (this.state.lane49 ^ -1);
        this.state.lane52 = this.state.lane183 ^ this.state.lane52;
        this.state.lane52 = this.state.lane12 & this.state.lane52;
        this.state.lane52 = this.state.lane72 ^ this.state.lane52;
        this.state.lane19 = this.state.lane52 ^ this.state.lane19;
        // lane63 is toggled by lane52 ^ (lane124 & ~lane154) and becomes the selector for the
        // eight terms prepared in the lane39 block.
        this.state.lane63 = this.state.lane19 ^ this.state.lane63;
        // Each of the next eight pairs uses lane63 the same way: a prepared lane is ANDed or
        // AND-NOT-ed with lane63, then a partner from the same block is XORed in. Wherever lane63
        // is 0 both forms give 0, so the result is the partner. Where lane63 is 1, the prepared
        // lane's bit, or its inverse, toggles the partner.
        this.state.lane178 = this.state.lane63 & this.state.lane178;
        this.state.lane178 = this.state.lane166 ^ this.state.lane178;
        this.state.lane142 = this.state.lane63 & this.state.lane142;
        this.state.lane142 = this.state.lane181 ^ this.state.lane142;
        this.state.lane99 = this.state.lane63 & (this.state.lane99 ^ -1);
        this.state.lane99 = this.state.lane168 ^ this.state.lane99;
        this.state.lane174 = this.state.lane63 & (this.state.lane174 ^ -1);
        this.state.lane174 = this.state.lane163 ^ this.state.lane174;
        this.state.lane82 = this.state.lane63 & (this.state.lane82 ^ -1);
        this.state.lane82 = this.state.lane74 ^ this.state.lane82;
        this.state.lane111 = this.state.lane63 & this.state.lane111;
        this.state.lane111 = this.state.lane165 ^ this.state.lane111;
        this.state.lane182 = this.state.lane63 & (this.state.lane182 ^ -1);
        this.state.lane182 = this.state.lane128 ^ this.state.lane182;
        this.state.lane64 = this.state.lane63 & this.state.lane64;
        this.state.lane64 = this.state.lane144 ^ this.state.lane64;
        // lane154 still holds its lane124-cleared value. lane52 is XORed in, and the sum toggles
        // lane53, which later masks the lane29 terms.
        this.state.lane154 = this.state.lane52 ^ this.state.lane154;
        this.state.lane53 = this.state.lane154 ^ this.state.lane53;
        // lane49 (lane4 ^ (lane36 | lane97)) becomes lane140's bits where it is clear, XOR lane4,
        // then lane12's bits where that is clear, XOR lane44.
        this.state.lane49 = this.state.lane140 & (this.state.lane49 ^ -1);
        this.state.lane49 = this.state.lane4 ^ this.state.lane49;
        this.state.lane49 = this.state.lane12 & (this.state.lane49 ^ -1);
        this.state.lane49 = this.state.lane44 ^ this.state.lane49;
        // lane97 (lane20 ^ lane4) is masked by lane140, XORed with lane138, kept where lane12 is 1
        // and XORed with lane114. lane114 then takes lane124 where lane97 is clear and toggles
        // lane11, while lane97 stays unchanged so the opposite form lane97 & ~lane124 can be taken
        // afterwards.
        this.state.lane97 = this.state.lane140 & this.state.lane97;
        this.state.lane97 = this.state.lane138 ^ this.state.lane97;
        this.state.lane97 = this.state.lane12 & this.state.lane97;
        this.state.lane97 = this.state.lane114 ^ this.state.lane97;
        this.state.lane114 = this.state.lane124 & (this.state.lane97 ^ -1);
        this.state.lane114 = this.state.lane49 ^ this.state.lane114;
        this.state.lane11 = this.state.lane114 ^ this.state.lane11;
        // With the new lane11 and lane41, lane114 becomes lane11 | lane41, and lane44 becomes
        // lane41 & ~lane11 (lane41 XOR its overlap with lane11). For lane11 = 1100 and lane41 =
        // 1010: lane114 = 1110 and lane44 = 0010.
        this.state.lane114 = this.state.lane11 & (this.state.lane41 ^ -1);
        this.state.lane114 = this.state.lane41 ^ this.state.lane114;
        this.state.lane138 = this.state.lane11 & this.state.lane41;
        this.state.lane44 = this.state.lane11 & this.state.lane41;
        this.state.lane44 = this.state.lane41 ^ this.state.lane44;
        // lane154 gets lane44 where lane134 is clear, XOR lane138 (lane11 & lane41). lane44 is
        // then masked the same way, and lane138 is reused for lane11 & ~lane41.
        this.state.lane154 = this.state.lane44 & (this.state.lane134 ^ -1);
        this.state.lane154 = this.state.lane138 ^ this.state.lane154;
        this.state.lane44 = this.state.lane44 & (this.state.lane134 ^ -1);
        this.state.lane138 = this.state.lane11 & (this.state.lane41 ^ -1);
        this.state.lane97 = this.state.lane97 & (this.state.lane124 ^ -1);
        this.state.lane97 = this.state.lane49 ^ this.state.lane97;
        this.state.lane97 = this.state.lane97 ^ this.state.lane123;
        // lane97, finished with lane123, is paired with lane83. For lane97 = 1100 and lane83 =
        // 1010: lane49 = 0100, lane52 = lane144 = 1110, lane74 = 0110, lane163 = 1000, lane168 =
        // 0010 and lane181 = 1000.
        this.state.lane49 = this.state.lane97 & (this.state.lane83 ^ -1);
        this.state.lane52 = this.state.lane49 | this.state.lane83;
        this.state.lane144 = this.state.lane97 | this.state.lane83;
        // lane128 and lane165 both take lane67 | lane144. lane165 takes lane168 at once, while
        // lane128 waits for the lane117 & lane74 term.
        this.state.lane128 = this.state.lane67 | this.state.lane144;
        this.state.lane165 = this.state.lane67 | this.state.lane144;
        this.state.lane74 = this.state.lane97 ^ this.state.lane83;
        this.state.lane163 = this.state.lane83 & this.state.lane97;
        this.state.lane168 = this.state.lane83 & (this.state.lane97 ^ -1);
        this.state.lane165 = this.state.lane168 ^ this.state.lane165;
        this.state.lane181 = this.state.lane83 & (this.state.lane168 ^ -1);
        // lane125 is rebuilt from lane158 (lane154 & lane5 from the earlier block) and lane33 &
        // lane91. It is then masked by lane51, XORed with lane184, kept where lane123 is 1 and
        // XORed with lane185, and finally toggles lane132.
        this.state.lane166 = this.state.lane33 & this.state.lane91;
        this.state.lane166 = this.state.lane158 ^ this.state.lane166;
        this.state.lane125 = this.state.lane166 ^ this.state.lane125;
        this.state.lane125 = this.state.lane125 & (this.state.lane51 ^ -1);
        this.state.lane125 = this.state.lane184 ^ this.state.lane125;
        this.state.lane125 = this.state.lane123 & this.state.lane125;
        this.state.lane125 = this.state.lane185 ^ this.state.lane125;
        this.state.lane132 = this.state.lane125 ^ this.state.lane132;
        // Reads lane0 while it still holds its incoming value; lane0 is reassigned later in the
        // lane51 chain. lane125 keeps lane0 ^ lane132 until it is XORed into lane156.
        this.state.lane125 = this.state.lane0 ^ this.state.lane132;
        // Stores lane36 | lane132 with lane36 as it is now. lane36 is overwritten later in the
        // round, but lane185 keeps this value until it is read again near the end.
        this.state.lane185 = this.state.lane36 | this.state.lane132;
        // This block is driven by lane132 with lane30 as an OR mask. Each term is lane132 ANDed
        // with or against another lane, XORed with a partner and OR-ed with lane30, so lane184,
        // lane166, lane156 and lane141 are 1 wherever lane30 is 1 until their next XOR.
        this.state.lane184 = this.state.lane132 & (this.state.lane48 ^ -1);
        this.state.lane184 = this.state.lane141 ^ this.state.lane184;
        this.state.lane184 = this.state.lane30 | this.state.lane184;
        this.state.lane166 = this.state.lane104 & (this.state.lane132 ^ -1);
        this.state.lane166 = this.state.lane187 ^ this.state.lane166;
        this.state.lane166 = this.state.lane30 | this.state.lane166;
        // lane156 reads its own old value inverted under lane132, XORs lane3, and is folded into
        // lane184 before being reused for the lane14/lane18 term.
        this.state.lane156 = this.state.lane132 & (this.state.lane156 ^ -1);
        this.state.lane156 = this.state.lane3 ^ this.state.lane156;
        this.state.lane184 = this.state.lane156 ^ this.state.lane184;
        this.state.lane156 = this.state.lane132 & this.state.lane14;
        this.state.lane156 = this.state.lane18 ^ this.state.lane156;
        this.state.lane156 = this.state.lane30 | this.state.lane156;
        this.state.lane156 = this.state.lane125 ^ this.state.lane156;
        // lane141 takes its old value the same way before lane48 is overwritten. lane48 is then
        // reused: (lane132 & lane104) ^ lane104 is lane104 & ~lane132.
        this.state.lane141 = this.state.lane132 & (this.state.lane141 ^ -1);
        this.state.lane141 = this.state.lane48 ^ this.state.lane141;
        this.state.lane141 = this.state.lane30 | this.state.lane141;
        this.state.lane48 = this.state.lane132 & this.state.lane104;
        this.state.lane48 = this.state.lane104 ^ this.state.lane48;
        // (x & ~lane30) ^ x is x & lane30, so lane125 becomes lane48 & lane30 before the OR with
        // lane38.
        this.state.lane125 = this.state.lane48 & (this.state.lane30 ^ -1);
        this.state.lane125 = this.state.lane48 ^ this.state.lane125;
        this.state.lane125 = this.state.lane125 | this.state.lane38;
        // lane48 is reused as lane132 & ~lane93 and feeds lane18, lane3 and lane158 at once. It is
        // read again by the lane153 and lane162 terms later in the lane132/lane93 block, and is
        // unchanged until then.
        this.state.lane48 = this.state.lane132 & (this.state.lane93 ^ -1);
        this.state.lane18 = this.state.lane108 & this.state.lane48;
        this.state.lane3 = this.state.lane48 ^ this.state.lane108;
        this.state.lane3 = this.state.lane3 & this.state.lane36;
        this.state.lane3 = this.state.lane3 & (this.state.lane187 ^ -1);
        this.state.lane158 = this.state.lane48 & this.state.lane36;
        // lane162 keeps lane132 where its old value was clear, XORs lane137 and toggles lane17.
        // lane17 and lane125 together then toggle lane112.
        this.state.lane162 = this.state.lane132 & (this.state.lane162 ^ -1);
        this.state.lane162 = this.state.lane137 ^ this.state.lane162;
        this.state.lane17 = this.state.lane162 ^ this.state.lane17;
        this.state.lane125 = this.state.lane17 ^ this.state.lane125;
        this.state.lane112 = this.state.lane125 ^ this.state.lane112;
        // This block combines lane112, lane41 and lane11, with lane134 as a mask. lane125 is
        // lane41 ^ lane112 and lane19 is lane112 & ~lane41; both are read several times before
        // being replaced.
        this.state.lane125 = this.state.lane41 ^ this.state.lane112;
        this.state.lane17 = this.state.lane125 ^ this.state.lane11;
        this.state.lane17 = this.state.lane17 | this.state.lane134;
        this.state.lane162 = this.state.lane11 & (this.state.lane125 ^ -1);
        this.state.lane137 = this.state.lane11 & (this.state.lane125 ^ -1);
        this.state.lane137 = this.state.lane125 ^ this.state.lane137;
        this.state.lane137 = this.state.lane137 | this.state.lane134;
        // lane138 (lane11 & ~lane41 from above) takes lane19, is kept where lane134 is 1, and
        // receives lane114 (lane11 | lane41).
        this.state.lane19 = this.state.lane112 & (this.state.lane41 ^ -1);
        this.state.lane138 = this.state.lane19 ^ this.state.lane138;
        this.state.lane138 = this.state.lane134 & this.state.lane138;
        this.state.lane138 = this.state.lane114 ^ this.state.lane138;
        // lane112 & ~lane19 equals lane112 & lane41. lane72 becomes lane11's bits where that is
        // clear, XOR lane19, OR lane134.
        this.state.lane72 = this.state.lane112 & (this.state.lane19 ^ -1);
        this.state.lane72 = this.state.lane11 & (this.state.lane72 ^ -1);
        this.state.lane72 = this.state.lane19 ^ this.state.lane72;
        this.state.lane72 = this.state.lane72 | this.state.lane134;
        this.state.lane183 = this.state.lane11 & this.state.lane19;
        this.state.lane183 = this.state.lane183 & (this.state.lane134 ^ -1);
        this.state.lane60 = this.state.lane19 & (this.state.lane134 ^ -1);
        this.state.lane60 = this.state.lane11 ^ this.state.lane60;
        // lane167 holds lane19 ^ lane11 while it is OR-ed with lane134 into lane122 and read for
        // lane179. It is then rebuilt from lane11 & lane162 and lane19.
        this.state.lane167 = this.state.lane19 ^ this.state.lane11;
        this.state.lane122 = this.state.lane167 | this.state.lane134;
        this.state.lane122 = this.state.lane114 ^ this.state.lane122;
        // lane114 is reused as lane11 & ~lane19 XOR lane125. Both its OR with lane134 (into
        // lane125) and its XOR with lane134 are kept; the OR is taken first because the XOR
        // replaces lane114.
        this.state.lane114 = this.state.lane11 & (this.state.lane19 ^ -1);
        this.state.lane114 = this.state.lane125 ^ this.state.lane114;
        this.state.lane125 = this.state.lane114 | this.state.lane134;
        this.state.lane114 = this.state.lane114 ^ this.state.lane134;
        // lane8 = lane41 & ~lane112, so lane162 = lane112 | lane8 equals lane112 | lane41. That OR
        // is then masked by lane11 three times into different lanes (lane85, lane167, lane160),
        // each with its own partner.
        this.state.lane8 = this.state.lane41 & (this.state.lane112 ^ -1);
        this.state.lane162 = this.state.lane8 ^ this.state.lane162;
        this.state.lane44 = this.state.lane162 ^ this.state.lane44;
        this.state.lane162 = this.state.lane112 | this.state.lane8;
        this.state.lane85 = this.state.lane11 & this.state.lane162;
        this.state.lane85 = this.state.lane8 ^ this.state.lane85;
        this.state.lane179 = this.state.lane134 & this.state.lane162;
        this.state.lane179 = this.state.lane167 ^ this.state.lane179;
        this.state.lane167 = this.state.lane11 & this.state.lane162;
        this.state.lane167 = this.state.lane19 ^ this.state.lane167;
        this.state.lane167 = this.state.lane167 ^ this.state.lane134;
        this.state.lane160 = this.state.lane11 & this.state.lane162;
        this.state.lane160 = this.state.lane112 ^ this.state.lane160;
        this.state.lane160 = this.state.lane160 | this.state.lane134;
        // lane8 is reused three times: lane11 & lane8 XOR lane19 goes into lane160, then lane11 &
        // lane112 into lane72, then (lane11 & lane112) XOR (lane41 & lane112) into lane137.
        this.state.lane8 = this.state.lane11 & this.state.lane8;
        this.state.lane8 = this.state.lane19 ^ this.state.lane8;
        this.state.lane160 = this.state.lane8 ^ this.state.lane160;
        this.state.lane8 = this.state.lane11 & this.state.lane112;
        this.state.lane72 = this.state.lane8 ^ this.state.lane72;
        this.state.lane8 = this.state.lane11 & this.state.lane112;
        this.state.lane19 = this.state.lane41 & this.state.lane112;
        this.state.lane8 = this.state.lane19 ^ this.state.lane8;
        this.state.lane137 = this.state.lane8 ^ this.state.lane137;
        // lane19 becomes (lane41 & lane112) ^ lane11 for lane125. It is then rebuilt as lane11 &
        // ~(lane112 | lane41) XOR lane162, cleared where lane134 is set and XORed with lane85.
        this.state.lane19 = this.state.lane19 ^ this.state.lane11;
        this.state.lane125 = this.state.lane19 ^ this.state.lane125;
        this.state.lane19 = this.state.lane112 | this.state.lane41;
        this.state.lane19 = this.state.lane11 & (this.state.lane19 ^ -1);
        this.state.lane19 = this.state.lane162 ^ this.state.lane19;
        this.state.lane19 = this.state.lane19 & (this.state.lane134 ^ -1);
        this.state.lane19 = this.state.lane85 ^ this.state.lane19;
        // lane96 keeps lane132 where its old value was clear, XORs lane98 and loses lane30's bits.
        // It waits for lane130 before being finished.
        this.state.lane96 = this.state.lane132 & (this.state.lane96 ^ -1);
        this.state.lane96 = this.state.lane98 ^ this.state.lane96;
        this.state.lane96 = this.state.lane96 & (this.state.lane30 ^ -1);
        // This block combines lane132, lane93, lane108, lane36 and lane187. lane98 = lane93 ^
        // lane132 is read for lane158 and lane150, and lane162 = lane93 & lane132 feeds lane85,
        // lane8, lane153, lane133 and lane150.
        this.state.lane98 = this.state.lane93 ^ this.state.lane132;
        this.state.lane158 = this.state.lane98 ^ this.state.lane158;
        this.state.lane158 = this.state.lane187 | this.state.lane158;
        this.state.lane85 = this.state.lane108 & this.state.lane132;
        this.state.lane162 = this.state.lane93 & this.state.lane132;
        this.state.lane85 = this.state.lane162 ^ this.state.lane85;
        this.state.lane85 = this.state.lane36 | this.state.lane85;
        // (lane108 & ~lane162) ^ lane162 equals lane108 | lane162. lane8 then loses lane187's
        // bits.
        this.state.lane8 = this.state.lane108 & (this.state.lane162 ^ -1);
        this.state.lane8 = this.state.lane162 ^ this.state.lane8;
        this.state.lane8 = this.state.lane8 & (this.state.lane187 ^ -1);
        // lane153 and lane133 both begin as lane108 & ~lane162. lane153 takes lane48 and loses
        // lane36's bits, lane133 takes lane132, and their XOR feeds lane3.
        this.state.lane153 = this.state.lane108 & (this.state.lane162 ^ -1);
        this.state.lane153 = this.state.lane48 ^ this.state.lane153;
        this.state.lane153 = this.state.lane153 & (this.state.lane36 ^ -1);
        this.state.lane133 = this.state.lane108 & (this.state.lane162 ^ -1);
        this.state.lane133 = this.state.lane132 ^ this.state.lane133;
        this.state.lane153 = this.state.lane133 ^ this.state.lane153;
        this.state.lane3 = this.state.lane153 ^ this.state.lane3;
        // lane140 is OR-ed in before lane8 is added, so lane3 is 1 wherever lane140 is 1 only
        // until that XOR.
        this.state.lane3 = this.state.lane140 | this.state.lane3;
        // lane153 is rebuilt using lane108 & lane162 in place of the AND-NOT form. It keeps this
        // value until the lane115 block reads it.
        this.state.lane153 = this.state.lane108 & this.state.lane162;
        this.state.lane153 = this.state.lane48 ^ this.state.lane153;
        this.state.lane153 = this.state.lane153 & (this.state.lane36 ^ -1);
        // lane133 becomes lane108 & ~(lane132 & ~lane162). This value stays in place until lane36
        // is rebuilt in the lane115 block.
        this.state.lane133 = this.state.lane132 & (this.state.lane162 ^ -1);
        this.state.lane133 = this.state.lane108 & (this.state.lane133 ^ -1);
        this.state.lane150 = this.state.lane108 & this.state.lane162;
        this.state.lane150 = this.state.lane36 | this.state.lane150;
        this.state.lane150 = this.state.lane98 ^ this.state.lane150;
        this.state.lane8 = this.state.lane150 ^ this.state.lane8;
        this.state.lane3 = this.state.lane8 ^ this.state.lane3;
        // lane117 is toggled by lane3 and then selects among the lane97/lane83 terms and the
        // lane11/lane112 terms built earlier, with lane67 and lane161 as extra masks.
        this.state.lane117 = this.state.lane3 ^ this.state.lane117;
        this.state.lane52 = this.state.lane117 & this.state.lane52;
        this.state.lane52 = this.state.lane168 ^ this.state.lane52;
        this.state.lane52 = this.state.lane67 | this.state.lane52;
        // lane3 is reused: (lane117 & ~lane168) ^ lane168 is lane117 | lane168, and its OR with
        // lane67 goes to lane8.
        this.state.lane3 = this.state.lane117 & (this.state.lane168 ^ -1);
        this.state.lane3 = this.state.lane168 ^ this.state.lane3;
        this.state.lane8 = this.state.lane67 | this.state.lane3;
        this.state.lane150 = this.state.lane117 & (this.state.lane168 ^ -1);
        this.state.lane98 = this.state.lane117 & this.state.lane168;
        this.state.lane98 = this.state.lane83 ^ this.state.lane98;
        // lane72 becomes (lane117 & lane72) XOR lane125 and is read when lane137 is finished.
        this.state.lane72 = this.state.lane117 & this.state.lane72;
        this.state.lane72 = this.state.lane125 ^ this.state.lane72;
        this.state.lane125 = this.state.lane117 & this.state.lane97;
        this.state.lane125 = this.state.lane74 ^ this.state.lane125;
        this.state.lane146 = this.state.lane67 | this.state.lane125;
        this.state.lane126 = this.state.lane67 | this.state.lane125;
        this.state.lane65 = this.state.lane117 & this.state.lane74;
        this.state.lane128 = this.state.lane65 ^ this.state.lane128;
        this.state.lane65 = this.state.lane117 & this.state.lane49;
        this.state.lane143 = this.state.lane117 & this.state.lane97;
        this.state.lane143 = this.state.lane143 & (this.state.lane67 ^ -1);
        this.state.lane143 = this.state.lane98 ^ this.state.lane143;
        // lane17 keeps lane117 where its old value was clear, XORs lane60, and is then kept only
        // where lane161 is 1. lane183 is added before the sum toggles lane14.
        this.state.lane17 = this.state.lane117 & (this.state.lane17 ^ -1);
        this.state.lane17 = this.state.lane60 ^ this.state.lane17;
        this.state.lane17 = this.state.lane161 & this.state.lane17;
        this.state.lane49 = this.state.lane49 ^ this.state.lane117;
        this.state.lane49 = this.state.lane67 | this.state.lane49;
        this.state.lane49 = this.state.lane3 ^ this.state.lane49;
        this.state.lane3 = this.state.lane117 & this.state.lane168;
        this.state.lane3 = this.state.lane168 ^ this.state.lane3;
        this.state.lane3 = this.state.lane3 & (this.state.lane67 ^ -1);
        this.state.lane60 = this.state.lane67 & (this.state.lane117 ^ -1);
        this.state.lane168 = this.state.lane117 & this.state.lane168;
        this.state.lane168 = this.state.lane97 ^ this.state.lane168;
        this.state.lane168 = this.state.lane67 | this.state.lane168;
        this.state.lane98 = this.state.lane117 & (this.state.lane97 ^ -1);
        this.state.lane98 = this.state.lane83 ^ this.state.lane98;
        this.state.lane90 = this.state.lane98 & this.state.lane67;
        this.state.lane90 = this.state.lane125 ^ this.state.lane90;
        this.state.lane126 = this.state.lane98 ^ this.state.lane126;
        this.state.lane163 = this.state.lane117 & this.state.lane163;
        this.state.lane163 = this.state.lane144 ^ this.state.lane163;
        this.state.lane146 = this.state.lane163 ^ this.state.lane146;
        this.state.lane163 = this.state.lane117 & (this.state.lane83 ^ -1);
        this.state.lane163 = this.state.lane97 ^ this.state.lane163;
        this.state.lane168 = this.state.lane163 ^ this.state.lane168;
        // lane160 (the lane11-masked lane112 | lane41 term) keeps lane117 where it was clear and
        // XORs lane19. It then waits for the lane44 chain.
        this.state.lane160 = this.state.lane117 & (this.state.lane160 ^ -1);
        this.state.lane160 = this.state.lane19 ^ this.state.lane160;
        this.state.lane163 = this.state.lane117 & (this.state.lane97 ^ -1);
        this.state.lane163 = this.state.lane144 ^ this.state.lane163;
        // lane183 (lane11 & lane19 with lane134 cleared) is switched by lane117 the same way and
        // XORed with lane114, which now holds the lane114 ^ lane134 value.
        this.state.lane183 = this.state.lane117 & (this.state.lane183 ^ -1);
        this.state.lane183 = this.state.lane114 ^ this.state.lane183;
        this.state.lane17 = this.state.lane183 ^ this.state.lane17;
        this.state.lane14 = this.state.lane17 ^ this.state.lane14;
        this.state.lane17 = this.state.lane117 & (this.state.lane74 ^ -1);
        this.state.lane17 = this.state.lane181 ^ this.state.lane17;
        this.state.lane17 = this.state.lane67 | this.state.lane17;
        this.state.lane17 = this.state.lane163 ^ this.state.lane17;
        this.state.lane163 = this.state.lane117 & this.state.lane97;
        this.state.lane163 = this.state.lane97 ^ this.state.lane163;
        this.state.lane8 = this.state.lane163 ^ this.state.lane8;
        // lane167 is OR-ed with lane117 and XORed with lane19. It is read when lane122 is
        // finished.
        this.state.lane167 = this.state.lane167 | this.state.lane117;
        this.state.lane167 = this.state.lane19 ^ this.state.lane167;
        // lane137 keeps lane117 where it was clear, XORs lane138, is kept where lane161 is 1 and
        // XORs lane72, and then toggles lane105.
        this.state.lane137 = this.state.lane117 & (this.state.lane137 ^ -1);
        this.state.lane137 = this.state.lane138 ^ this.state.lane137;
        this.state.lane137 = this.state.lane137 & this.state.lane161;
        this.state.lane137 = this.state.lane72 ^ this.state.lane137;
        this.state.lane105 = this.state.lane137 ^ this.state.lane105;
        // lane44 takes lane117 & lane44 XOR lane154, keeps lane161 where that is clear, and XORs
        // lane160 and lane76.
        this.state.lane44 = this.state.lane117 & this.state.lane44;
        this.state.lane44 = this.state.lane154 ^ this.state.lane44;
        this.state.lane44 = this.state.lane161 & (this.state.lane44 ^ -1);
        this.state.lane44 = this.state.lane160 ^ this.state.lane44;
        this.state.lane44 = this.state.lane44 ^ this.state.lane76;
        // After lane76 is XORed in, lane160 holds the bitwise NOT of lane44, so both polarities
        // are kept. A lane44 whose low bits are 0110 gives a lane160 with low bits 1001 and every
        // higher bit flipped.
        this.state.lane160 = this.state.lane44 ^ -1;
        // lane122 follows the same shape, with lane179 and lane167 as partners and lane36 XORed in
        // last; lane167 then receives its bitwise NOT in the same way.
        this.state.lane122 = this.state.lane117 & (this.state.lane122 ^ -1);
        this.state.lane122 = this.state.lane179 ^ this.state.lane122;
        this.state.lane122 = this.state.lane161 & (this.state.lane122 ^ -1);
        this.state.lane122 = this.state.lane167 ^ this.state.lane122;
        this.state.lane122 = this.state.lane122 ^ this.state.lane36;
        this.state.lane167 = this.state.lane122 ^ -1;
        this.state.lane74 = this.state.lane74 ^ this.state.lane117;
        this.state.lane52 = this.state.lane74 ^ this.state.lane52;
        // lane147 becomes lane187 XOR (lane132 & lane147) and is added to lane141, which still
        // carries the lane30 OR. The sum is then OR-ed with lane38.
        this.state.lane147 = this.state.lane132 & this.state.lane147;
        this.state.lane147 = this.state.lane187 ^ this.state.lane147;
        this.state.lane141 = this.state.lane147 ^ this.state.lane141;
        this.state.lane141 = this.state.lane38 | this.state.lane141;
        // lane147 is reused: (lane108 & lane132) ^ lane132 is lane132 & ~lane108. It then loses
        // lane36's bits, XORs lane93 and ORs lane187, and is completed only after the lane162 term
        // in the lane99 block.
        this.state.lane147 = this.state.lane108 & this.state.lane132;
        this.state.lane147 = this.state.lane132 ^ this.state.lane147;
        this.state.lane147 = this.state.lane147 & (this.state.lane36 ^ -1);
        this.state.lane147 = this.state.lane93 ^ this.state.lane147;
        this.state.lane147 = this.state.lane187 | this.state.lane147;
        // lane74 is reused as lane108 & ~lane132 & ~lane36 and stays unchanged until the lane94
        // term is added near the end.
        this.state.lane74 = this.state.lane108 & (this.state.lane132 ^ -1);
        this.state.lane74 = this.state.lane74 & (this.state.lane36 ^ -1);
        // lane0 keeps lane132 where its old value was clear and XORs lane27. With lane166 and
        // lane141 it gives the value that toggles lane51. lane27 is read here and again for lane78
        // before it is reassigned.
        this.state.lane0 = this.state.lane132 & (this.state.lane0 ^ -1);
        this.state.lane0 = this.state.lane27 ^ this.state.lane0;
        this.state.lane166 = this.state.lane0 ^ this.state.lane166;
        this.state.lane141 = this.state.lane166 ^ this.state.lane141;
        this.state.lane51 = this.state.lane141 ^ this.state.lane51;
        // Two copies of lane51 & ~lane56 are made: lane141 later takes lane19 and lane97, and
        // lane166 takes lane18.
        this.state.lane141 = this.state.lane51 & (this.state.lane56 ^ -1);
        this.state.lane166 = this.state.lane51 & (this.state.lane56 ^ -1);
        // lane73 keeps lane104 XOR (lane132 where the old lane73 was clear), with lane30's bits
        // cleared. lane104 is read here before it is reused, and lane73 waits for lane78 in the
        // lane29 block.
        this.state.lane73 = this.state.lane132 & (this.state.lane73 ^ -1);
        this.state.lane73 = this.state.lane104 ^ this.state.lane73;
        this.state.lane73 = this.state.lane73 & (this.state.lane30 ^ -1);
        // lane130 becomes lane57 XOR (lane132 where the old lane130 was clear) and is added to
        // lane96. The sum loses lane38's bits, XORs lane184 and toggles lane55.
        this.state.lane130 = this.state.lane132 & (this.state.lane130 ^ -1);
        this.state.lane130 = this.state.lane57 ^ this.state.lane130;
        this.state.lane96 = this.state.lane130 ^ this.state.lane96;
        this.state.lane96 = this.state.lane96 & (this.state.lane38 ^ -1);
        this.state.lane96 = this.state.lane184 ^ this.state.lane96;
        this.state.lane55 = this.state.lane96 ^ this.state.lane55;
        // lane55 now selects among the lane63-switched pairs, each ANDed or AND-NOT-ed with lane55
        // and XORed with a partner, giving lane124, lane64, lane86 and lane10. lane124, lane64 and
        // lane86 each also get an inverted copy (lane174, lane82 and lane178).
        this.state.lane174 = this.state.lane55 & (this.state.lane174 ^ -1);
        this.state.lane174 = this.state.lane182 ^ this.state.lane174;
        this.state.lane124 = this.state.lane174 ^ this.state.lane124;
        this.state.lane174 = this.state.lane124 ^ -1;
        this.state.lane64 = this.state.lane55 & this.state.lane64;
        this.state.lane64 = this.state.lane82 ^ this.state.lane64;
        // lane187 is XORed in before the inversion, so lane82 is the NOT of lane64 with that term
        // already included.
        this.state.lane64 = this.state.lane64 ^ this.state.lane187;
        this.state.lane82 = this.state.lane64 ^ -1;
        this.state.lane178 = this.state.lane55 & (this.state.lane178 ^ -1);
        this.state.lane178 = this.state.lane111 ^ this.state.lane178;
        this.state.lane86 = this.state.lane178 ^ this.state.lane86;
        this.state.lane178 = this.state.lane86 ^ -1;
        this.state.lane99 = this.state.lane55 & this.state.lane99;
        this.state.lane99 = this.state.lane142 ^ this.state.lane99;
        this.state.lane10 = this.state.lane99 ^ this.state.lane10;
        // This block, over lane132, lane108 and lane93, ends in lane5. lane99 = lane132 ^ lane108
        // first toggles lane85 (the lane36 OR term from above), and is then reused as lane93 |
        // lane132.
        this.state.lane99 = this.state.lane132 ^ this.state.lane108;
        this.state.lane85 = this.state.lane99 ^ this.state.lane85;
        this.state.lane99 = this.state.lane93 | this.state.lane132;
        // lane162 is rebuilt three times from lane108 & ~lane99, each time with a different
        // partner: the first reaches lane18 through lane142, the second goes to lane158, and the
        // third to lane147.
        this.state.lane142 = this.state.lane108 & (this.state.lane99 ^ -1);
        this.state.lane142 = this.state.lane162 ^ this.state.lane142;
        this.state.lane162 = this.state.lane108 & this.state.lane99;
        this.state.lane162 = this.state.lane99 ^ this.state.lane162;
        this.state.lane162 = this.state.lane36 | this.state.lane162;
        this.state.lane162 = this.state.lane142 ^ this.state.lane162;
        this.state.lane18 = this.state.lane99 ^ this.state.lane18;
        this.state.lane18 = this.state.lane18 & (this.state.lane187 ^ -1);
        this.state.lane18 = this.state.lane162 ^ this.state.lane18;
        this.state.lane162 = this.state.lane108 & (this.state.lane99 ^ -1);
        this.state.lane162 = this.state.lane93 ^ this.state.lane162;
        this.state.lane162 = this.state.lane162 & (this.state.lane36 ^ -1);
        // lane180 still holds lane93 ^ lane108 from the lane164 block. The lane36-masked lane162
        // term is added to it, and the sum toggles lane158.
        this.state.lane162 = this.state.lane180 ^ this.state.lane162;
        this.state.lane158 = this.state.lane162 ^ this.state.lane158;
        this.state.lane162 = this.state.lane108 & (this.state.lane99 ^ -1);
        this.state.lane162 = this.state.lane48 ^ this.state.lane162;
        this.state.lane162 = this.state.lane162 & this.state.lane36;
        this.state.lane162 = this.state.lane93 ^ this.state.lane162;
        // lane147 gets the third lane162 term, is OR-ed with lane140, XORs lane18 and finally
        // toggles lane5.
        this.state.lane147 = this.state.lane162 ^ this.state.lane147;
        this.state.lane147 = this.state.lane147 | this.state.lane140;
        this.state.lane147 = this.state.lane18 ^ this.state.lane147;
        this.state.lane5 = this.state.lane147 ^ this.state.lane5;
        // lane5 changes here for the second time in the round. The terms below read the new value,
        // while lane91 and other lanes derived earlier keep the old one.
        this.state.lane147 = this.state.lane5 & (this.state.lane84 ^ -1);
        this.state.lane18 = this.state.lane5 & (this.state.lane56 ^ -1);
        this.state.lane162 = this.state.lane5 & (this.state.lane18 ^ -1);
        this.state.lane162 = this.state.lane51 & (this.state.lane162 ^ -1);
        this.state.lane166 = this.state.lane18 ^ this.state.lane166;
        this.state.lane48 = this.state.lane18 ^ this.state.lane51;
        this.state.lane180 = this.state.lane51 & this.state.lane18;
        this.state.lane142 = this.state.lane51 & this.state.lane18;
        // lane111 is lane21 XOR (lane5 where lane84 is clear). It is kept until the lane29 block,
        // where it is masked by lane29 and XORed with lane69.
        this.state.lane111 = this.state.lane5 & (this.state.lane84 ^ -1);
        this.state.lane111 = this.state.lane21 ^ this.state.lane111;
        this.state.lane182 = this.state.lane5 & (this.state.lane21 ^ -1);
        // lane96 holds lane5 ^ lane21. lane184 and lane57 both take lane84 | lane96, and lane130
        // and lane104 both take lane96 & ~lane84; later, lane144 is XORed into the lane184 and
        // lane104 copies only.
        this.state.lane96 = this.state.lane5 ^ this.state.lane21;
        this.state.lane184 = this.state.lane84 | this.state.lane96;
        this.state.lane130 = this.state.lane96 & (this.state.lane84 ^ -1);
        this.state.lane57 = this.state.lane84 | this.state.lane96;
        this.state.lane104 = this.state.lane96 & (this.state.lane84 ^ -1);
        this.state.lane0 = this.state.lane51 & this.state.lane5;
        this.state.lane179 = this.state.lane51 & (this.state.lane5 ^ -1);
        this.state.lane154 = this.state.lane84 | this.state.lane5;
        this.state.lane154 = this.state.lane96 ^ this.state.lane154;
        // lane96 is reused: lane21 | lane5 gives lane137 through its OR with lane84. lane96 then
        // becomes lane5 & ~lane21, which lane72 ORs with lane84 and lane137 takes by XOR.
        this.state.lane96 = this.state.lane21 | this.state.lane5;
        this.state.lane137 = this.state.lane84 | this.state.lane96;
        this.state.lane96 = this.state.lane96 & (this.state.lane21 ^ -1);
        this.state.lane72 = this.state.lane84 | this.state.lane96;
        this.state.lane137 = this.state.lane96 ^ this.state.lane137;
        this.state.lane96 = this.state.lane51 & this.state.lane5;
        this.state.lane138 = this.state.lane51 & (this.state.lane5 ^ -1);
        this.state.lane19 = this.state.lane56 | this.state.lane5;
        this.state.lane163 = this.state.lane19 ^ this.state.lane51;
        this.state.lane181 = this.state.lane51 & (this.state.lane19 ^ -1);
        this.state.lane181 = this.state.lane56 ^ this.state.lane181;
        this.state.lane183 = this.state.lane51 & (this.state.lane19 ^ -1);
        this.state.lane141 = this.state.lane19 ^ this.state.lane141;
        this.state.lane141 = this.state.lane97 & (this.state.lane141 ^ -1);
        this.state.lane19 = this.state.lane51 & (this.state.lane5 ^ -1);
        this.state.lane19 = this.state.lane18 ^ this.state.lane19;
        // lane114 = lane5 & lane21, so lane144 = lane21 & ~lane5. It is XORed into lane184 and
        // lane104, and lane98 = (lane84 | lane144) ^ lane144 equals lane84 & ~lane144.
        this.state.lane114 = this.state.lane5 & this.state.lane21;
        this.state.lane144 = this.state.lane21 & (this.state.lane114 ^ -1);
        this.state.lane184 = this.state.lane144 ^ this.state.lane184;
        this.state.lane104 = this.state.lane144 ^ this.state.lane104;
        this.state.lane98 = this.state.lane84 | this.state.lane144;
        this.state.lane98 = this.state.lane144 ^ this.state.lane98;
        // lane139 (lane84 | lane21 from the lane34 block) takes lane5 & lane21 here and waits for
        // the lane104 step.
        this.state.lane139 = this.state.lane114 ^ this.state.lane139;
        this.state.lane114 = this.state.lane56 & (this.state.lane5 ^ -1);
        this.state.lane144 = this.state.lane51 & (this.state.lane114 ^ -1);
        this.state.lane162 = this.state.lane114 ^ this.state.lane162;
        this.state.lane96 = this.state.lane114 ^ this.state.lane96;
        this.state.lane142 = this.state.lane114 ^ this.state.lane142;
        this.state.lane125 = this.state.lane114 | this.state.lane5;
        this.state.lane180 = this.state.lane125 ^ this.state.lane180;
        this.state.lane144 = this.state.lane125 ^ this.state.lane144;
        this.state.lane144 = this.state.lane97 & this.state.lane144;
        this.state.lane125 = this.state.lane51 & (this.state.lane114 ^ -1);
        this.state.lane125 = this.state.lane114 ^ this.state.lane125;
        this.state.lane70 = this.state.lane51 & this.state.lane114;
        this.state.lane70 = this.state.lane18 ^ this.state.lane70;
        this.state.lane138 = this.state.lane114 ^ this.state.lane138;
        this.state.lane157 = this.state.lane114 ^ this.state.lane51;
        this.state.lane88 = this.state.lane51 & this.state.lane5;
        this.state.lane88 = this.state.lane56 ^ this.state.lane88;
        this.state.lane87 = this.state.lane56 ^ this.state.lane5;
        this.state.lane43 = this.state.lane51 & this.state.lane87;
        this.state.lane43 = this.state.lane56 ^ this.state.lane43;
        this.state.lane92 = this.state.lane87 ^ this.state.lane51;
        this.state.lane179 = this.state.lane87 ^ this.state.lane179;
        // lane87 = lane21 & ~lane5 is folded into lane147 and kept for lane57 and its own lane29
        // step. lane69 = lane5 ^ lane84 is kept for lane111.
        this.state.lane87 = this.state.lane21 & (this.state.lane5 ^ -1);
        this.state.lane147 = this.state.lane87 ^ this.state.lane147;
        this.state.lane69 = this.state.lane5 ^ this.state.lane84;
        // lane99 (lane93 | lane132) loses lane132's bits, leaving lane93 & ~lane132. lane36 is
        // then updated in place, so from here on it no longer holds the value earlier steps read.
        this.state.lane99 = this.state.lane99 & (this.state.lane132 ^ -1);
        this.state.lane36 = this.state.lane36 | this.state.lane99;
        this.state.lane36 = this.state.lane133 ^ this.state.lane36;
        this.state.lane36 = this.state.lane36 & (this.state.lane187 ^ -1);
        // The fresh lane133 is lane132 | lane108. It joins lane153 into lane36, which then loses
        // lane140's bits and XORs lane158; the result toggles lane115.
        this.state.lane133 = this.state.lane108 & (this.state.lane132 ^ -1);
        this.state.lane133 = this.state.lane132 ^ this.state.lane133;
        this.state.lane153 = this.state.lane133 ^ this.state.lane153;
        this.state.lane36 = this.state.lane153 ^ this.state.lane36;
        this.state.lane36 = this.state.lane36 & (this.state.lane140 ^ -1);
        this.state.lane36 = this.state.lane158 ^ this.state.lane36;
        this.state.lane115 = this.state.lane36 ^ this.state.lane115;
        this.state.lane36 = this.state.lane89 & (this.state.lane115 ^ -1);
        this.state.lane158 = this.state.lane89 ^ this.state.lane115;
        this.state.lane153 = this.state.lane115 | this.state.lane89;
        this.state.lane133 = this.state.lane89 & (this.state.lane115 ^ -1);
        this.state.lane118 = this.state.lane115 | this.state.lane89;
        this.state.lane109 = this.state.lane89 & (this.state.lane115 ^ -1);
        this.state.lane35 = this.state.lane89 & (this.state.lane115 ^ -1);
        this.state.lane35 = this.state.lane89 ^ this.state.lane35;
        this.state.lane35 = this.state.lane35 & this.state.lane112;
        this.state.lane35 = this.state.lane134 & (this.state.lane35 ^ -1);
        // lane78 keeps lane132 where its old value was clear, XORs lane27 (still unchanged), joins
        // lane73, ORs lane38 and XORs lane156; the sum toggles lane29.
        this.state.lane78 = this.state.lane132 & (this.state.lane78 ^ -1);
        this.state.lane78 = this.state.lane27 ^ this.state.lane78;
        this.state.lane73 = this.state.lane78 ^ this.state.lane73;
        this.state.lane73 = this.state.lane73 | this.state.lane38;
        this.state.lane73 = this.state.lane156 ^ this.state.lane73;
        this.state.lane29 = this.state.lane73 ^ this.state.lane29;
        // lane29 now selects among the lane7/lane37 pair terms and the lane5/lane21 terms, with
        // lane45 and lane53 as extra masks. lane71, lane172, lane101, lane68 and lane127 are each
        // read before their own reassignment below.
        this.state.lane73 = this.state.lane71 & (this.state.lane29 ^ -1);
        this.state.lane73 = this.state.lane37 ^ this.state.lane73;
        this.state.lane73 = this.state.lane45 | this.state.lane73;
        // (lane172 & ~lane29) ^ lane172 equals lane172 & lane29. lane78 keeps that where lane45 is
        // clear.
        this.state.lane156 = this.state.lane172 & (this.state.lane29 ^ -1);
        this.state.lane156 = this.state.lane172 ^ this.state.lane156;
        this.state.lane78 = this.state.lane156 & (this.state.lane45 ^ -1);
        this.state.lane182 = this.state.lane182 & this.state.lane29;
        this.state.lane182 = this.state.lane98 ^ this.state.lane182;
        this.state.lane182 = this.state.lane37 & this.state.lane182;
        // lane27 becomes lane7 ^ (lane29 | lane71), then lane45's bits where that is clear. It
        // takes lane175 before the lane53 step, and its final value stays in the state.
        this.state.lane27 = this.state.lane29 | this.state.lane71;
        this.state.lane27 = this.state.lane7 ^ this.state.lane27;
        this.state.lane27 = this.state.lane45 & (this.state.lane27 ^ -1);
        this.state.lane130 = this.state.lane29 & (this.state.lane130 ^ -1);
        this.state.lane130 = this.state.lane137 ^ this.state.lane130;
        this.state.lane137 = this.state.lane101 & (this.state.lane29 ^ -1);
        // (lane29 | lane37) ^ lane37 equals lane29 & ~lane37. lane151 is added to lane78 and
        // lane148 before it is masked by ~lane45.
        this.state.lane151 = this.state.lane29 | this.state.lane37;
        this.state.lane151 = this.state.lane37 ^ this.state.lane151;
        this.state.lane78 = this.state.lane151 ^ this.state.lane78;
        this.state.lane148 = this.state.lane151 ^ this.state.lane148;
        this.state.lane148 = this.state.lane53 & (this.state.lane148 ^ -1);
        this.state.lane148 = this.state.lane78 ^ this.state.lane148;
        this.state.lane151 = this.state.lane151 & (this.state.lane45 ^ -1);
        // lane29 | lane7 is masked against lane45 three times: twice it feeds lane110, whose final
        // value stays in the state, and once lane78, which ends with lane127 added after lane53
        // has cleared its bits.
        this.state.lane78 = this.state.lane29 | this.state.lane7;
        this.state.lane110 = this.state.lane45 & (this.state.lane78 ^ -1);
        this.state.lane110 = this.state.lane101 ^ this.state.lane110;
        this.state.lane110 = this.state.lane53 & this.state.lane110;
        this.state.lane13 = this.state.lane45 & (this.state.lane78 ^ -1);
        this.state.lane13 = this.state.lane137 ^ this.state.lane13;
        this.state.lane110 = this.state.lane13 ^ this.state.lane110;
        this.state.lane78 = this.state.lane45 & (this.state.lane78 ^ -1);
        this.state.lane78 = this.state.lane37 ^ this.state.lane78;
        this.state.lane78 = this.state.lane53 & (this.state.lane78 ^ -1);
        this.state.lane68 = this.state.lane29 | this.state.lane68;
        this.state.lane68 = this.state.lane71 ^ this.state.lane68;
        this.state.lane127 = this.state.lane68 ^ this.state.lane127;
        this.state.lane78 = this.state.lane127 ^ this.state.lane78;
        // lane127 is reused as lane175 ^ lane29. It is then read by lane151, lane94 and lane104,
        // and is not reassigned after that.
        this.state.lane127 = this.state.lane175 ^ this.state.lane29;
        this.state.lane151 = this.state.lane127 ^ this.state.lane151;
        this.state.lane184 = this.state.lane184 & (this.state.lane29 ^ -1);
        this.state.lane184 = this.state.lane98 ^ this.state.lane184;
        this.state.lane184 = this.state.lane37 & (this.state.lane184 ^ -1);
        // lane98 = lane172 XOR (lane94 where lane29 is clear) is added to lane102 and lane73.
        // lane102 is masked by lane53, and then lane69 (now lane45 | lane29) is XORed in.
        this.state.lane98 = this.state.lane94 & (this.state.lane29 ^ -1);
        this.state.lane98 = this.state.lane172 ^ this.state.lane98;
        this.state.lane102 = this.state.lane98 ^ this.state.lane102;
        this.state.lane102 = this.state.lane53 & this.state.lane102;
        this.state.lane73 = this.state.lane98 ^ this.state.lane73;
        this.state.lane94 = this.state.lane94 & (this.state.lane29 ^ -1);
        this.state.lane94 = this.state.lane45 & (this.state.lane94 ^ -1);
        this.state.lane94 = this.state.lane127 ^ this.state.lane94;
        // lane111 and lane57 end here. lane111 is lane69 XOR (lane29 & lane111), and lane57 takes
        // lane87 and lane37 before lane111 is XORed in, so lane111 must be finished first.
        this.state.lane111 = this.state.lane29 & this.state.lane111;
        this.state.lane111 = this.state.lane69 ^ this.state.lane111;
        this.state.lane69 = this.state.lane45 | this.state.lane29;
        this.state.lane102 = this.state.lane69 ^ this.state.lane102;
        this.state.lane57 = this.state.lane29 | this.state.lane57;
        this.state.lane57 = this.state.lane87 ^ this.state.lane57;
        this.state.lane57 = this.state.lane37 & this.state.lane57;
        this.state.lane57 = this.state.lane111 ^ this.state.lane57;
        this.state.lane87 = this.state.lane29 & this.state.lane87;
        this.state.lane87 = this.state.lane72 ^ this.state.lane87;
        this.state.lane87 = this.state.lane37 & (this.state.lane87 ^ -1);
        this.state.lane87 = this.state.lane130 ^ this.state.lane87;
        // lane130 is rebuilt from lane172 and lane175 under lane29 and lane45, then lane53's bits
        // where it is clear. lane104's lane29 term is added afterwards, so lane104 must be
        // complete by then.
        this.state.lane130 = this.state.lane172 & (this.state.lane29 ^ -1);
        this.state.lane130 = this.state.lane175 ^ this.state.lane130;
        this.state.lane130 = this.state.lane130 & (this.state.lane45 ^ -1);
        this.state.lane130 = this.state.lane156 ^ this.state.lane130;
        this.state.lane130 = this.state.lane53 & (this.state.lane130 ^ -1);
        // lane147 takes lane29 & lane147 XOR lane154 and completes lane184. lane104 then XORs
        // lane139 and goes into lane182, before lane104 is reused for the lane71/lane101 term.
        this.state.lane147 = this.state.lane29 & this.state.lane147;
        this.state.lane147 = this.state.lane154 ^ this.state.lane147;
        this.state.lane184 = this.state.lane147 ^ this.state.lane184;
        this.state.lane104 = this.state.lane29 & (this.state.lane104 ^ -1);
        this.state.lane104 = this.state.lane139 ^ this.state.lane104;
        this.state.lane182 = this.state.lane104 ^ this.state.lane182;
        this.state.lane104 = this.state.lane71 & (this.state.lane29 ^ -1);
        this.state.lane104 = this.state.lane101 ^ this.state.lane104;
        this.state.lane104 = this.state.lane104 & (this.state.lane45 ^ -1);
        this.state.lane104 = this.state.lane127 ^ this.state.lane104;
        this.state.lane130 = this.state.lane104 ^ this.state.lane130;
        // lane175 widened by lane29 and XORed with lane71 joins lane27, which then keeps lane53
        // where it is clear and takes lane151.
        this.state.lane175 = this.state.lane29 | this.state.lane175;
        this.state.lane175 = this.state.lane71 ^ this.state.lane175;
        this.state.lane27 = this.state.lane175 ^ this.state.lane27;
        this.state.lane27 = this.state.lane53 & (this.state.lane27 ^ -1);
        this.state.lane27 = this.state.lane151 ^ this.state.lane27;
        // lane151 is rebuilt: lane7 XOR (lane7 & ~lane29) is lane7 & lane29, then lane45 is
        // cleared, lane29 is XORed in, the result is masked by lane53 and lane73 is added. That is
        // the final lane151 value of the round.
        this.state.lane151 = this.state.lane7 & (this.state.lane29 ^ -1);
        this.state.lane151 = this.state.lane7 ^ this.state.lane151;
        this.state.lane151 = this.state.lane151 & (this.state.lane45 ^ -1);
        this.state.lane151 = this.state.lane29 ^ this.state.lane151;
        this.state.lane151 = this.state.lane53 & this.state.lane151;
        this.state.lane151 = this.state.lane73 ^ this.state.lane151;
        // lane172 keeps its bits where lane29 is clear and lane45 is set, becomes lane53's bits
        // where that is clear, and XORs lane94 to give its final value.
        this.state.lane172 = this.state.lane172 & (this.state.lane29 ^ -1);
        this.state.lane172 = this.state.lane172 & this.state.lane45;
        this.state.lane172 = this.state.lane53 & (this.state.lane172 ^ -1);
        this.state.lane172 = this.state.lane94 ^ this.state.lane172;
        // Last block: lane94 = lane108 & lane93 & ~lane132. It completes lane185, which still
        // holds lane36 | lane132 from before lane36 changed, and lane74. The two are then
        // combined, so lane23 gets the sum of both branches.
        this.state.lane94 = this.state.lane93 & (this.state.lane132 ^ -1);
        this.state.lane94 = this.state.lane108 & this.state.lane94;
        this.state.lane185 = this.state.lane94 ^ this.state.lane185;
        this.state.lane185 = this.state.lane187 | this.state.lane185;
        this.state.lane185 = this.state.lane99 ^ this.state.lane185;
        this.state.lane185 = this.state.lane185 & (this.state.lane140 ^ -1);
        this.state.lane74 = this.state.lane94 ^ this.state.lane74;
        this.state.lane74 = this.state.lane187 | this.state.lane74;
        this.state.lane74 = this.state.lane85 ^ this.state.lane74;
        this.state.lane185 = this.state.lane74 ^ this.state.lane185;
        this.state.lane23 = this.state.lane185 ^ this.state.lane23;
        // lane91 still holds lane154 ^ lane5 from the lane33 block. It becomes lane33 with those
        // bits cleared, and that value is what the state keeps.
        this.state.lane91 = this.state.lane33 & (this.state.lane91 ^ -1);
    }
}
