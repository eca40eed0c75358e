package cn.testin.analysis;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 2131624014;

        private string() {
        }
    }
}
