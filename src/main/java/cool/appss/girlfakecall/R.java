package cool.appss.girlfakecall;

public final class R {

	public static final class drawable {

		public static final int back = 0x7f020000;

		public static final int back2 = 0x7f020001;

		public static final int border = 0x7f020002;

		public static final int go = 0x7f020003;

		public static final int hiz = 0x7f020004;

		public static final int ic_launcher = 0x7f020005;

		public static final int m = 0x7f020006;

		public static final int p1 = 0x7f020007;

		public static final int p2 = 0x7f020008;

		public static final int p3 = 0x7f020009;

		public static final int s = 0x7f02000a;

		public static final int tafi = 0x7f02000b;

	}

	public static final class layout {

		public static final int menu = 0x7f030000;

		public static final int setting = 0x7f030001;

		public static final int v1 = 0x7f030002;

		public static final int v2 = 0x7f030003;

	}

	public static final class id {

		public static final int app = 0x7f070001;

		public static final int call = 0x7f070000;

		public static final int cat = 0x7f07000d;

		public static final int ea = 0x7f070003;

		public static final int ev = 0x7f070013;

		public static final int gallery1 = 0x7f070012;

		public static final int ll = 0x7f070017;

		public static final int ll2 = 0x7f070002;

		public static final int m = 0x7f07000e;

		public static final int mage1 = 0x7f07001b;

		public static final int mage2 = 0x7f07001a;

		public static final int mm = 0x7f07000f;

		public static final int mmm = 0x7f070010;

		public static final int oo = 0x7f070016;

		public static final int ru = 0x7f070004;

		public static final int t = 0x7f070006;

		public static final int tecxt = 0x7f07000c;

		public static final int text = 0x7f070011;

		public static final int tsext = 0x7f070005;

		public static final int tt = 0x7f070007;

		public static final int ttt = 0x7f070008;

		public static final int tttt = 0x7f070009;

		public static final int ttttt = 0x7f07000a;

		public static final int tttttt = 0x7f07000b;

		public static final int vx = 0x7f070018;

		public static final int xv = 0x7f070019;

		public static final int xx = 0x7f070014;

		public static final int yy = 0x7f070015;

	}

	public static final class styleable {

		public static final int[] MyGallery = { 16842828 };

		public static final int MyGallery_android_galleryItemBackground = 0;

	};

	public static final class attr {
	};

	public static final class raw {

		public static final int phone = 0x7f040000;

	}

	public static final class string {

		public static final int app_name = 0x7f050005;

		public static final int rate_dialog_cancel = 0x7f050003;

		public static final int rate_dialog_message = 0x7f050001;

		public static final int rate_dialog_no = 0x7f050004;

		public static final int rate_dialog_ok = 0x7f050002;

		public static final int rate_dialog_title = 0x7f050000;

	}

	public static final class style {

		public static final int AppBaseTheme = 0x7f060000;

		public static final int AppTheme = 0x7f060001;

	}

}
