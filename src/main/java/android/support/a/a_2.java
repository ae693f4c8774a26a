/*
 * Holds integer resource identifiers as constants. Nested class b pairs two attribute-id arrays,
 * FontFamily and FontFamilyFont, with index constants into them, and nested class a_3 lists view
 * ids. Code reads an attribute by using its index constant as a position in the matching array;
 * for example, FontFamilyFont_fontStyle = 4 selects 0x7f0300ae. The classes hold no state beyond
 * these constants.
 */
package android.support.a;

public final class a_2
{

	public static final class b
	{

		/**
		 * Declared blank final and given its value exactly once in the static block below; each of
		 * these values is a position in FontFamilyFont or FontFamily, not a resource id.
		 */
		public static final int FontFamilyFont_android_font;
		public static final int FontFamilyFont_android_fontStyle;
		public static final int FontFamilyFont_android_fontWeight;
		public static final int FontFamilyFont_font;
		public static final int FontFamilyFont_fontStyle;
		public static final int FontFamilyFont_fontWeight;
		public static final int FontFamily_fontProviderAuthority;
		public static final int FontFamily_fontProviderCerts;
		public static final int FontFamily_fontProviderFetchStrategy;
		public static final int FontFamily_fontProviderFetchTimeout;
		public static final int FontFamily_fontProviderPackage;
		public static final int FontFamily_fontProviderQuery;
		/**
		 * Six ids whose positions 0 to 5 match the FontFamily_fontProvider* index constants
		 * assigned below; the values are in ascending order.
		 */
		public static final int FontFamily[] = {
			0x7f0300a8, 0x7f0300a9, 0x7f0300aa, 0x7f0300ab, 0x7f0300ac, 0x7f0300ad
		};
		public static final int FontFamilyFont[] = {
			0x1010532, 0x1010533, 0x101053f, 0x7f0300a6, 0x7f0300ae, 0x7f0300af
		};

		static 
		{
			FontFamilyFont_android_font = 0;
			// The index follows the array order, so fontWeight is position 1 (0x1010533) and
			// fontStyle is position 2 (0x101053f), the reverse of the order the fields are
			// declared in.
			FontFamilyFont_android_fontStyle = 2;
			FontFamilyFont_android_fontWeight = 1;
			FontFamilyFont_font = 3;
			FontFamilyFont_fontStyle = 4;
			FontFamilyFont_fontWeight = 5;
			FontFamily_fontProviderAuthority = 0;
			FontFamily_fontProviderCerts = 1;
			FontFamily_fontProviderFetchStrategy = 2;
			FontFamily_fontProviderFetchTimeout = 3;
			FontFamily_fontProviderPackage = 4;
			FontFamily_fontProviderQuery = 5;
		}

		public b()
		{
		}
	}

	public static final class a_3
	{

		/**
		 * Each id here is a plain constant assigned at its declaration, unlike the index constants
		 * in b, and none of them is a position in an array.
		 */
		public static final int action_container = 0x7f08000f;
		public static final int action_divider = 0x7f080011;
		public static final int action_image = 0x7f080012;
		public static final int action_text = 0x7f080019;
		public static final int actions = 0x7f08001a;
		public static final int async = 0x7f080022;
		public static final int blocking = 0x7f080026;
		public static final int chronometer = 0x7f080030;
		public static final int forever = 0x7f080056;
		public static final int icon = 0x7f08005f;
		public static final int icon_group = 0x7f080061;
		public static final int info = 0x7f080066;
		public static final int italic = 0x7f080069;
		public static final int line1 = 0x7f08006e;
		public static final int line3 = 0x7f08006f;
		public static final int normal = 0x7f080084;
		public static final int notification_background = 0x7f080085;
		public static final int notification_main_column = 0x7f080086;
		public static final int notification_main_column_container = 0x7f080087;
		public static final int right_icon = 0x7f08009c;
		public static final int right_side = 0x7f08009d;
		public static final int tag_transition_group = 0x7f0800cc;
		public static final int text = 0x7f0800ce;
		public static final int text2 = 0x7f0800cf;
		public static final int time = 0x7f0800d7;
		public static final int title = 0x7f0800d8;

		public a_3()
		{
		}
	}

}
