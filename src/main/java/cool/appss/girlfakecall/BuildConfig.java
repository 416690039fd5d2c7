package cool.appss.girlfakecall;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
