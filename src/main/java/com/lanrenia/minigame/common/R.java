package com.lanrenia.minigame.common;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int ActivityTranslucent = 0x7f100000;

        private style() {
        }
    }

    public static final class xml {
        public static final int util_code_provider_paths = 0x7f120018;

        private xml() {
        }
    }
}
