package ru.noties.jlatexmath.android;

public final class R {

    private R() {}

    public static final class id {
        private id() {}
        public static int center = 0x7F090261;
        public static int start = 0x7F090805;
        public static int end = 0x7F09036B;
    }

    public static final class attr {
        private attr() {}
        public static int jlmv_alignHorizontal = 0x7F040360;
        public static int jlmv_alignVertical = 0x7F040361;
        public static int jlmv_background = 0x7F040362;
        public static int jlmv_latex = 0x7F040363;
        public static int jlmv_textColor = 0x7F040364;
        public static int jlmv_textSize = 0x7F040365;
    }

    public static final class styleable {
        private styleable() {}
        public static int[] JLatexMathView = {
                 0x7F040360  // jlmv_alignHorizontal
                ,0x7F040361
                ,0x7F040362
                ,0x7F040363
                ,0x7F040364
                ,0x7F040365
        };
        public static int JLatexMathView_jlmv_alignHorizontal = 0;
        public static int JLatexMathView_jlmv_alignVertical = 1;
        public static int JLatexMathView_jlmv_background = 2;
        public static int JLatexMathView_jlmv_latex = 3;
        public static int JLatexMathView_jlmv_textColor = 4;
        public static int JLatexMathView_jlmv_textSize = 5;
    }
}
