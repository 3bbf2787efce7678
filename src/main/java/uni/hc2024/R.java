package uni.hc2024;

public final class R {
	private R() {}

	public static final class color {
		public static int transparent = 0x7f040074;

		private color() {}
	}

	public static final class drawable {
		public static int icon = 0x7f0600c2;
		public static int push = 0x7f0600da;
		public static int push_small = 0x7f0600db;
		public static int splash = 0x7f0600eb;
		public static int splash_for_android11 = 0x7f0700ed;

		private drawable() {}
	}

	public static final class string {
		public static int app_name = 0x7f0e001c;
		public static int dcloud_permission_read_phone_state_message = 0x7f0f00f2;
		public static int dcloud_permission_write_external_storage_message = 0x7f0f00f3;
		public static int long_label_1 = 0x7f0e0163;
		public static int long_label_2 = 0x7f0e0164;
		public static int long_label_3 = 0x7f0e0165;
		public static int long_label_4 = 0x7f0e0166;
		public static int short_label_1 = 0x7f0e0168;
		public static int short_label_2 = 0x7f0e0169;
		public static int short_label_3 = 0x7f0e016a;
		public static int short_label_4 = 0x7f0e016b;

		private string() {}
	}

	public static final class style {
		public static int DCNotificationProgressTranslucentTheme = 0x7f0f00a4;
		public static int DCloudActivityTheme = 0x7f1000ad;
		public static int DCloudActivityWithSPlashTheme = 0x7f1000ae;
		public static int DCloudSplashTheme = 0x7f1000af;
		public static int DCloudTranslucentTheme = 0x7f1000b2;
		public static int TranslucentNoTitleDialogTheme = 0x7f0f0124;

		private style() {}
	}

	public static final class xml {
		public static int dcloud_file_provider = 0x7f110000;
		public static int dcloud_gg_file_provider = 0x7f110001;
		public static int network_security_config = 0x7f110002;
		public static int shortcuts = 0x7f110003;

		private xml() {}
	}
}
