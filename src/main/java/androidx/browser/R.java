package androidx.browser;

public final class R {
    private R() {
    }

    public static abstract class dimen {
        public static final int browser_actions_context_menu_max_width;
        public static final int browser_actions_context_menu_min_padding;

        static {
            browser_actions_context_menu_max_width = 2131165265;
            browser_actions_context_menu_min_padding = 2131165266;
        }
    }

    public static abstract class id {
        public static final int browser_actions_header_text;
        public static final int browser_actions_menu_item_icon;
        public static final int browser_actions_menu_item_text;
        public static final int browser_actions_menu_items;
        public static final int browser_actions_menu_view;

        static {
            browser_actions_header_text = 2131362045;
            browser_actions_menu_item_icon = 2131362046;
            browser_actions_menu_item_text = 2131362047;
            browser_actions_menu_items = 2131362048;
            browser_actions_menu_view = 2131362049;
        }
    }

    public static abstract class layout {
        public static final int browser_actions_context_menu_page;
        public static final int browser_actions_context_menu_row;

        static {
            browser_actions_context_menu_page = 2131558434;
            browser_actions_context_menu_row = 2131558435;
        }
    }

    public static abstract class string {
        public static final int copy_toast_msg;
        public static final int fallback_menu_item_copy_link;
        public static final int fallback_menu_item_open_in_browser;
        public static final int fallback_menu_item_share_link;

        static {
            copy_toast_msg = 2131689743;
            fallback_menu_item_copy_link = 2131689747;
            fallback_menu_item_open_in_browser = 2131689748;
            fallback_menu_item_share_link = 2131689749;
        }
    }
}
