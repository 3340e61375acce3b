/*
 * Maps theme indexes 0 to 9 to applied instances, theme classes and display names through three
 * switches that must keep the same order. size reports the count of 10 that those switches cover.
 * Applying a theme runs its apply and then, when a palette index other than -1 is given, applies
 * that palette from ColorPalettes. For an index outside 0 to 9, applyTheme does nothing, getTheme
 * returns null and getThemeDescription returns an empty string.
 */
package com.steema.teechart.themes;

import com.steema.teechart.IBaseChart;

public final class ThemesList {

	/**
	 * For example, index 3 builds an ExcelTheme on chart and forwards it with palette -1, so only
	 * the theme's own apply runs and no extra palette follows.
	 */
	public static void applyTheme(IBaseChart chart, int index) {
		switch (index) {
		case 0:
			applyTheme(chart, new OperaTheme(chart));
			break;
		case 1:
			applyTheme(chart, new BlackIsBackTheme(chart));
			break;
		case 2:
			applyTheme(chart, new DefaultTheme(chart));
			break;
		case 3:
			applyTheme(chart, new ExcelTheme(chart));
			break;
		case 4:
			applyTheme(chart, new ClassicTheme(chart));
			break;
		case 5:
			applyTheme(chart, new XPTheme(chart));
			break;
		case 6:
			applyTheme(chart, new WebTheme(chart));
			break;
		case 7:
			applyTheme(chart, new BusinessTheme(chart));
			break;
		case 8:
			applyTheme(chart, new BlueSkyTheme(chart));
			break;
		case 9:
			applyTheme(chart, new GrayscaleTheme(chart));
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param i
	 *            to select the theme
	 * @return desired theme
	 */
	public static Class getTheme(int i) {
		switch (i) {
		case 0:
			return OperaTheme.class;
		case 1:
			return BlackIsBackTheme.class;
		case 2:
			return DefaultTheme.class;
		case 3:
			return ExcelTheme.class;
		case 4:
			return ClassicTheme.class;
		case 5:
			return XPTheme.class;
		case 6:
			return WebTheme.class;
		case 7:
			return BusinessTheme.class;
		case 8:
			return BlueSkyTheme.class;
		case 9:
			return GrayscaleTheme.class;
		default:
			return null;
		}
	}

	/**
	 * Returns the description of the specified theme. for example: Opera
	 * 
	 * @param index
	 *            the index of theme
	 * @return description of the specified theme
	 */
	public static String getThemeDescription(int index) {
		// These names can differ from the themes' own texts: index 3 gives "Excel", while
		// ExcelTheme.getDescription gives "Microsoft Excel".
		switch (index) {
		case 0:
			return "Opera";
		case 1:
			return "BlackIsBack";
		case 2:
			return "TeeChart";
		case 3:
			return "Excel";
		case 4:
			return "Classic";
		case 5:
			return "XP";
		case 6:
			return "Web";
		case 7:
			return "Business";
		case 8:
			return "Blues";
		case 9:
			return "Grayscale";

		}
		// Reached for any index outside 0 to 9.
		return "";
	}

	public static void applyTheme(IBaseChart chart, Theme theme) {
		applyTheme(chart, theme, -1);
	}

	/**
	 * theme.apply styles the chart the theme was constructed with; the chart argument here is used
	 * only for the palette, so both should be the same chart. Because the palette step comes after
	 * apply, a palette given here is applied after any palette the theme applied itself, such as
	 * ExcelTheme's index 2.
	 */
	public static void applyTheme(IBaseChart chart, Theme theme, int palette) {
		theme.apply();

		if (palette != -1) {
			ColorPalettes.applyPalette(chart, palette);
		}
	}

	/**
	 * @return number of themes
	 */
	public static int size() {
		// Must equal the number of cases handled by the switches above.
		return 10;
	}
}
