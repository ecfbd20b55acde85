package com.ralbetec.jalnoren.analysis.aiolos;

public final class R {
    private R() {}
    public static final class string {
        public static final int app_name = 0x7f0e003e;
        public static final int bb_app_language = 0x7f0e0047;
        public static final int library_android_database_sqlcipher_author = 0x7f0e0098;
        public static final int library_android_database_sqlcipher_authorWebsite = 0x7f0e0099;
        public static final int library_android_database_sqlcipher_isOpenSource = 0x7f0e009a;
        public static final int library_android_database_sqlcipher_libraryDescription = 0x7f0e009b;
        public static final int library_android_database_sqlcipher_libraryName = 0x7f0e009c;
        public static final int library_android_database_sqlcipher_libraryVersion = 0x7f0e009d;
        public static final int library_android_database_sqlcipher_libraryWebsite = 0x7f0e009e;
        public static final int library_android_database_sqlcipher_licenseLink = 0x7f0e009f;
        public static final int library_android_database_sqlcipher_repositoryLink = 0x7f0e00a0;

        private string() {}
    }
}
