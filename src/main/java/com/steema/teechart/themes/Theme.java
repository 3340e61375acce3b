/*
 * Defines the common base for chart themes and a set of public colour palettes. A theme is built
 * around a chart handed to TeeBase, and each concrete subclass puts all of its styling into apply.
 * The palettes are static arrays that a theme can pass to ColorPalettes, as GrayscaleTheme does
 * with GrayscalePalette. Two hook fields and an overridable selector let code choose a theme, but
 * in this class they hold or return null.
 */
package com.steema.teechart.themes;

import com.steema.teechart.IBaseChart;
import com.steema.teechart.TeeBase;
import com.steema.teechart.drawing.Color;

/**
 * Abstract base class for a Theme. See the {@link ThemesList} class for the
 * available themes. Subclasses implement {@link #apply()}.
 */
public abstract class Theme extends TeeBase {
	private static final long serialVersionUID = 1L;

	// Colors for palettes:
	public static final Color[] DefaultPalette = new Color[] { Color.RED, Color.GREEN, Color.YELLOW,
			Color.BLUE, Color.WHITE, Color.GRAY, Color.FUCHSIA, Color.TEAL,
			Color.NAVY, Color.MAROON, Color.LIME, Color.OLIVE, Color.PURPLE,
			Color.SILVER, Color.AQUA, Color.BLACK, Color.GREEN_YELLOW,
			Color.SKY_BLUE, Color.BISQUE, Color.INDIGO };

	/**
	 * Twelve colours, each given to fromArgb as one packed int literal. Because final fixes only
	 * the array reference, writing to an element changes that palette for every user of the array;
	 * the same holds for all the palettes here.
	 */
	public static final Color[] OperaPalette = new Color[] {
			Color.fromArgb(0xFF4266A3), Color.fromArgb(0xFFF39C35),
			Color.fromArgb(0xFFF14C14), Color.fromArgb(0xFF4E97A8),
			Color.fromArgb(0xFF2B406B), Color.fromArgb(0xFF1D7B63),
			Color.fromArgb(0xFFB3080E), Color.fromArgb(0xFFF2C05D),
			Color.fromArgb(0xFF5DB79E), Color.fromArgb(0xFF707070),
			Color.fromArgb(0xFFF3EA8D), Color.fromArgb(0xFFB4B4B4) };

	/**
	 * Four colours built with the three-component fromArgb overload instead of a packed int,
	 * unlike the palettes around it.
	 */
	public static final Color[] OnBlackPalette = new Color[] {
			Color.fromArgb(200, 230, 90), Color.fromArgb(90, 150, 220),
			Color.fromArgb(230, 90, 40), Color.fromArgb(230, 160, 15) };

	/**
	 * Ten entries.
	 */
	public static final Color[] MetroPalette = new Color[] {
			Color.fromArgb(0xFFA200FF), Color.fromArgb(0xFFFF0097),
			Color.fromArgb(0xFF00ABA9), Color.fromArgb(0xFF8CBF26),
			Color.fromArgb(0xFFA05000), Color.fromArgb(0xFFE671B8),
			Color.fromArgb(0xFFF09609), Color.fromArgb(0xFF1BA1E2),
			Color.fromArgb(0xFFE51400), Color.fromArgb(0xFF339933) };

	/**
	 * Twelve entries.
	 */
	public static final Color[] iOSPalette = new Color[] {
			Color.fromArgb(0xFF48CCFD), Color.fromArgb(0xFF86CD4D),
			Color.fromArgb(0xFF9A9A9A), Color.fromArgb(0xFFF7D284),
			Color.fromArgb(0xFF465F98), Color.fromArgb(0xFFA65F41),
			Color.fromArgb(0xFF9C7B48), Color.fromArgb(0xFF8C61D2),
			Color.fromArgb(0xFF758EAC), Color.fromArgb(0xFFFF8904),
			Color.fromArgb(0xFFE2393E), Color.fromArgb(0xFFB5D197) };

	/**
	 * Fifteen entries.
	 */
	public static final Color[] AndroidPalette = new Color[] {
			Color.fromArgb(0xFF33B5E5), Color.fromArgb(0xFFAA66CC),
			Color.fromArgb(0xFF99CC00), Color.fromArgb(0xFFFFBB33),
			Color.fromArgb(0xFFFF4444), Color.fromArgb(0xFF0099CC),
			Color.fromArgb(0xFF9933CC), Color.fromArgb(0xFF669900),
			Color.fromArgb(0xFFFF8800), Color.fromArgb(0xFFCC0000),
			Color.fromArgb(0xFF88C4E5), Color.fromArgb(0xFFCFB1DE),
			Color.fromArgb(0xFFCCFF00), Color.fromArgb(0xFFFFEC91),
			Color.fromArgb(0xFFFFBBBB) };

	/**
	 * Eight entries. Several of them also appear in OperaPalette, for example 0xFF4E97A8 and
	 * 0xFF1D7B63.
	 */
	public static final Color[] CoolPalette = new Color[] {
			Color.fromArgb(0xFF2B406B), Color.fromArgb(0xFF3B548C),
			Color.fromArgb(0xFF4466A3), Color.fromArgb(0xFF4E97A8),
			Color.fromArgb(0xFF5DB79E), Color.fromArgb(0xFF41A08A),
			Color.fromArgb(0xFF2B927D), Color.fromArgb(0xFF1D7B63) };

	/**
	 * Eight entries. Several of them also appear in OperaPalette, for example 0xFFF39C35 and
	 * 0xFFB3080E.
	 */
	public static final Color[] WarmPalette = new Color[] {
			Color.fromArgb(0xFFF3EA8D), Color.fromArgb(0xFFF2C05D),
			Color.fromArgb(0xFFF39C35), Color.fromArgb(0xFFF5811C),
			Color.fromArgb(0xFFF66B15), Color.fromArgb(0xFFF14C14),
			Color.fromArgb(0xFFE6180A), Color.fromArgb(0xFFB3080E) };

	/**
	 * Sixteen entries.
	 */
	public static final Color[] MacOSPalette = new Color[] {
			Color.fromArgb(0xFFFFFFFF), Color.fromArgb(0xFFFCF305),
			Color.fromArgb(0xFFFF6402), Color.fromArgb(0xFFDD0806),
			Color.fromArgb(0xFFF20884), Color.fromArgb(0xFF4600A5),
			Color.fromArgb(0xFF0000D4), Color.fromArgb(0xFF02ABEA),
			Color.fromArgb(0xFF1FB714), Color.fromArgb(0xFF006411),
			Color.fromArgb(0xFF562C05), Color.fromArgb(0xFF90713A),
			Color.fromArgb(0xFFC0C0C0), Color.fromArgb(0xFF808080),
			Color.fromArgb(0xFF404040), Color.fromArgb(0xFF000000) };

	/**
	 * Fifteen entries.
	 */
	public static final Color[] WindowsVistaPalette = new Color[] {
			Color.fromArgb(0xFF001FD2), Color.fromArgb(0xFFE00201),
			Color.fromArgb(0xFF1E6602), Color.fromArgb(0xFFE8CD7E),
			Color.fromArgb(0xFFAFABAC), Color.fromArgb(0xFFA4D0D9),
			Color.fromArgb(0xFF3D3B3C), Color.fromArgb(0xFF95DD31),
			Color.fromArgb(0xFF9E0001), Color.fromArgb(0xFFDCF774),
			Color.fromArgb(0xFF45FDFD), Color.fromArgb(0xFFD18E74),
			Color.fromArgb(0xFFA0D891), Color.fromArgb(0xFFD57A65),
			Color.fromArgb(0xFF9695D9) };

	/**
	 * Twenty-two entries, second in length only to RainbowPalette's 25.
	 */
	public static final Color[] ExcelPalette = new Color[] { Color.fromArgb(0xFFFF9999),
			Color.fromArgb(0xFF663399), Color.fromArgb(0xFFCCFFFF),
			Color.fromArgb(0xFFFFFFCC), Color.fromArgb(0xFF660066),
			Color.fromArgb(0xFF8080FF), Color.fromArgb(0xFFCC6600),
			Color.fromArgb(0xFFFFCCCC), Color.fromArgb(0xFF800000),
			Color.fromArgb(0xFFFF00FF), Color.fromArgb(0xFF00FFFF),
			Color.fromArgb(0xFFFFFF00), Color.fromArgb(0xFF800080),
			Color.fromArgb(0xFF000080), Color.fromArgb(0xFF808000),
			Color.fromArgb(0xFFFF0000), Color.fromArgb(0xFFFFCC00),
			Color.fromArgb(0xFFFFFFCC), Color.fromArgb(0xFFCCFFCC),
			Color.fromArgb(0xFF00FFFF), Color.fromArgb(0xFFFFCC99),
			Color.fromArgb(0xFFCC99FF) };

	/**
	 * Eleven entries.
	 */
	public static final Color[] VictorianPalette = new Color[] {
			Color.fromArgb(0xFFA1A55D), Color.fromArgb(0xFF3153C4),
			Color.fromArgb(0xFF0996E7), Color.fromArgb(0xFF4AE8F6),
			Color.fromArgb(0xFFA7A2B1), Color.fromArgb(0xFF84A7C9),
			Color.fromArgb(0xFF51798C), Color.fromArgb(0xFFB7CDD8),
			Color.fromArgb(0xFF536508), Color.fromArgb(0xFF7BD8F7),
			Color.fromArgb(0xFF846401) };

	/**
	 * Fourteen entries.
	 */
	public static final Color[] PastelsPalette = new Color[] { Color.fromArgb(0xFFFFFFCC),
			Color.fromArgb(0xFFCCFFFF), Color.fromArgb(0xFFFFCCCC),
			Color.fromArgb(0xFFCCCC00), Color.fromArgb(0xFFCCCCCC),
			Color.fromArgb(0xFF999900), Color.fromArgb(0xFF999999),
			Color.fromArgb(0xFFCCCCFF), Color.fromArgb(0xFF66CCFF),
			Color.fromArgb(0xFFFFCCCC), Color.fromArgb(0xFF9999FF),
			Color.fromArgb(0xFF99FFFF), Color.fromArgb(0xFFFFCC99),
			Color.fromArgb(0xFFCCFFCC) };

	/**
	 * Eight entries. The last one is given to fromArgb as -1 rather than as a hex literal.
	 */
	public static final Color[] SolidPalette = new Color[] { Color.fromArgb(0xFFFF0000),
			Color.fromArgb(0xFF0000FF), Color.fromArgb(0xFF00FF00),
			Color.fromArgb(0xFF00CCFF), Color.fromArgb(0xFF404040),
			Color.fromArgb(0xFF00FFFF), Color.fromArgb(0xFFC000FF),
			Color.fromArgb(-1) };

	/**
	 * Twelve entries.
	 */
	public static final Color[] ClassicPalette = new Color[] { Color.fromArgb(0xFFFF0000),
			Color.fromArgb(0xFF00FF00), Color.fromArgb(0xFFFFFF00),
			Color.fromArgb(0xFF0000FF), Color.fromArgb(0xFFFF00FF),
			Color.fromArgb(0xFF00FFFF), Color.fromArgb(0xFF800000),
			Color.fromArgb(0xFF008000), Color.fromArgb(0xFF808000),
			Color.fromArgb(0xFF000080), Color.fromArgb(0xFF800080),
			Color.fromArgb(0xFF008080) };

	/**
	 * Nine entries.
	 */
	public static final Color[] WebPalette = new Color[] { Color.fromArgb(0xFF00A5FF),
			Color.fromArgb(0xFFCE0000), Color.fromArgb(0xFF00CE00),
			Color.fromArgb(0xFF40FFFF), Color.fromArgb(0xFFFFFF40),
			Color.fromArgb(0xFFFF40FF), Color.fromArgb(0xFF0040FF),
			Color.fromArgb(0xFFA58080), Color.fromArgb(0xFF408080) };

	/**
	 * Fourteen entries.
	 */
	public static final Color[] ModernPalette = new Color[] { Color.fromArgb(0xFF6699FF),
			Color.fromArgb(0xFF6666FF), Color.fromArgb(0xFFFFCC99),
			Color.fromArgb(0xFF669966), Color.fromArgb(0xFF99CCCC),
			Color.fromArgb(0xFFCC6699), Color.fromArgb(0xFF6666CC),
			Color.fromArgb(0xFF99CCFF), Color.fromArgb(0xFFFF6699),
			Color.fromArgb(0xFFCCCCCC), Color.fromArgb(0xFFCCFF66),
			Color.fromArgb(0xFFFF9966), Color.fromArgb(0xFF996699),
			Color.fromArgb(0xFFFFCCCC) };

	/**
	 * Twenty-five entries, the longest palette here.
	 */
	public static final Color[] RainbowPalette = new Color[] { Color.fromArgb(0xFF000099),
			Color.fromArgb(0xFF0000C3), Color.fromArgb(0xFF0000EE),
			Color.fromArgb(0xFF001AFF), Color.fromArgb(0xFF0046FF),
			Color.fromArgb(0xFF0073FF), Color.fromArgb(0xFF009FFF),
			Color.fromArgb(0xFF00CBFF), Color.fromArgb(0xFF00F7FF),
			Color.fromArgb(0xFF08F4E3), Color.fromArgb(0xFF11E7C3),
			Color.fromArgb(0xFF1BDAA3), Color.fromArgb(0xFF25CD83),
			Color.fromArgb(0xFF2EC063), Color.fromArgb(0xFF38B342),
			Color.fromArgb(0xFF42A622), Color.fromArgb(0xFF4B9A02),
			Color.fromArgb(0xFF6A870C), Color.fromArgb(0xFF8A751A),
			Color.fromArgb(0xFFAA6328), Color.fromArgb(0xFFCB5036),
			Color.fromArgb(0xFFEB3E44), Color.fromArgb(0xFFFF2A61),
			Color.fromArgb(0xFFFF1596), Color.fromArgb(0xFFFF00CC) };

	/**
	 * Thirteen entries.
	 */
	public static final Color[] WindowsXPPalette = new Color[] { Color.fromArgb(0xFFFE9B82),
			Color.fromArgb(0xFF24D1FC), Color.fromArgb(0xFF0DBC7C),
			Color.fromArgb(0xFF2F85FD), Color.fromArgb(0xFFFCFEFD),
			Color.fromArgb(0xFF214EE2), Color.fromArgb(0xFFD63829),
			Color.fromArgb(0xFF0094B7), Color.fromArgb(0xFF00865A),
			Color.fromArgb(0xFF0046D2), Color.fromArgb(0xFFFAE5D3),
			Color.fromArgb(0xFFD8D8D8), Color.fromArgb(0xFF7B715F) };

	/**
	 * Fifteen entries written as negative decimal ints. Each value is exactly 1052688 below the
	 * previous one, for example -986896 - 1052688 = -2039584. GrayscaleTheme.apply passes this
	 * array to ColorPalettes.applyPalette.
	 */
	public static final Color[] GrayscalePalette = new Color[] {
			Color.fromArgb(-986896), Color.fromArgb(-2039584),
			Color.fromArgb(-3092272), Color.fromArgb(-4144960),
			Color.fromArgb(-5197648), Color.fromArgb(-6250336),
			Color.fromArgb(-7303024), Color.fromArgb(-8355712),
			Color.fromArgb(-9408400), Color.fromArgb(-10461088),
			Color.fromArgb(-11513776), Color.fromArgb(-12566464),
			Color.fromArgb(-13619152), Color.fromArgb(-14671840),
			Color.fromArgb(-15724528) };

	/**
	 * The description of the theme.
	 */
	public String getDescription() {
		// The base text "Default". ExcelTheme overrides it, while GrayscaleTheme and OperaTheme
		// override toString instead.
		return "Default";
	}

	/**
	 * Passes null to the one-argument constructor, so no chart is attached when the theme is
	 * constructed.
	 */
	public Theme() {

		this(null);
	}

	/**
	 * Hands the chart to TeeBase. The subclasses shown read it back as the chart field inside
	 * apply.
	 */
	public Theme(IBaseChart chart) {
		super(chart);
	}

	/**
	 * Each concrete theme writes its settings straight into the chart here; ThemesList.applyTheme
	 * calls it once per application.
	 */
	public abstract void apply();

	/** A delegate to access a custom method */
	public ThemeSelectorDelegate themeSelectorHook = null;
	/**
	 * Both hooks start null. ThemeSelectorDelegate's constructor is private, so only code inside
	 * Theme can create a delegate to store in them.
	 */
	public ThemeSelectorDelegate newChartHook = null;

	/**
	 * Provide your own code to choose which theme to apply.
	 * 
	 * @param aChart
	 *            The IBaseChart to apply the selected theme in.
	 * @return The selected theme (concrete subclass of Theme) or null.
	 */
	public Theme themeSelector(IBaseChart aChart) {
		// Returns null here; null means no theme was chosen.
		return null;
	}

	/**
	 * A non-static inner class, so each delegate belongs to a Theme instance. invoke, as written,
	 * returns null.
	 */
	public class ThemeSelectorDelegate {
		private ThemeSelectorDelegate() {
		}

		public Theme invoke(IBaseChart aChart) {
			return null;
		}

	}
}
