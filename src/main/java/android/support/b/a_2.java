/*
 * Holds resource identifiers as compile-time constants in three nested classes: a_3 lists
 * attribute ids, b lists style ids, and c lists arrays of attribute ids with index constants
 * naming positions in each array. The arrays repeat ids from a_3, so CoordinatorLayout holds
 * keylines (0x7f0300cb) and statusBarBackground (0x7f03015a) at positions 0 and 1, matching
 * CoordinatorLayout_keylines and CoordinatorLayout_statusBarBackground. Every array shown lists
 * its ids in ascending order.
 */
package android.support.b;

public final class a_2
{

	public static final class a_3
	{

		/**
		 * These values reappear as literals in the arrays of c, so changing one here without
		 * changing the array leaves the two out of step.
		 */
		public static final int coordinatorLayoutStyle = 0x7f03007d;
		public static final int font = 0x7f0300a6;
		public static final int fontProviderAuthority = 0x7f0300a8;
		public static final int fontProviderCerts = 0x7f0300a9;
		public static final int fontProviderFetchStrategy = 0x7f0300aa;
		public static final int fontProviderFetchTimeout = 0x7f0300ab;
		public static final int fontProviderPackage = 0x7f0300ac;
		public static final int fontProviderQuery = 0x7f0300ad;
		public static final int fontStyle = 0x7f0300ae;
		public static final int fontWeight = 0x7f0300af;
		public static final int keylines = 0x7f0300cb;
		public static final int layout_anchor = 0x7f0300d2;
		public static final int layout_anchorGravity = 0x7f0300d3;
		public static final int layout_behavior = 0x7f0300d4;
		public static final int layout_dodgeInsetEdges = 0x7f030100;
		public static final int layout_insetEdge = 0x7f030109;
		public static final int layout_keyline = 0x7f03010a;
		public static final int statusBarBackground = 0x7f03015a;


		public a_3()
		{
		}
	}

	public static final class b
	{

		/**
		 * Style ids only; no index constant in this file refers to them.
		 */
		public static final int TextAppearance_Compat_Notification = 0x7f0e00f0;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0e00f1;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e00f3;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0e00f6;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0e00f8;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0e016f;
		public static final int Widget_Compat_NotificationActionText = 0x7f0e0170;
		public static final int Widget_Support_CoordinatorLayout = 0x7f0e017c;


		public b()
		{
		}
	}

	public static final class c
	{

		public static final int CoordinatorLayout[] = {
			0x7f0300cb, 0x7f03015a
		};
		public static final int CoordinatorLayout_keylines = 0;
		public static final int CoordinatorLayout_statusBarBackground = 1;
		/**
		 * Position 0 holds the one id outside the 0x7f range in this array; positions 1 to 6 are
		 * the layout_* ids from a_3 in ascending order, matching the index constants 1 to 6 below.
		 */
		public static final int CoordinatorLayout_Layout[] = {
			0x10100b3, 0x7f0300d2, 0x7f0300d3, 0x7f0300d4, 0x7f030100, 0x7f030109, 0x7f03010a
		};
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
		public static final int CoordinatorLayout_Layout_layout_anchor = 1;
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		public static final int CoordinatorLayout_Layout_layout_behavior = 3;
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
		public static final int CoordinatorLayout_Layout_layout_keyline = 6;
		/**
		 * Same contents as the FontFamily and FontFamilyFont arrays in android.support.a.a_2.b,
		 * and the index constants below carry the same values that class assigns in its static
		 * block.
		 */
		public static final int FontFamily[] = {
			0x7f0300a8, 0x7f0300a9, 0x7f0300aa, 0x7f0300ab, 0x7f0300ac, 0x7f0300ad
		};
		public static final int FontFamilyFont[] = {
			0x1010532, 0x1010533, 0x101053f, 0x7f0300a6, 0x7f0300ae, 0x7f0300af
		};
		public static final int FontFamilyFont_android_font = 0;
		/**
		 * As in the array, fontWeight is position 1 and fontStyle position 2, so reading with the
		 * other constant returns the other attribute.
		 */
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;


		public c()
		{
		}
	}

}
