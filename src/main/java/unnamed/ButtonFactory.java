package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

public class ButtonFactory {

    private ButtonFactory() {
    }

    /**
     * Text is padded the same way in every branch; only the style differs. On a small screen with
     * Persian stored, the small-screen style is used whatever the screen mode is.
     */
    public static TickerText createButton(String text) {
        TickerText buttom;
        if (AppState.isPersianStored()) {
            if (AppState.isSmallScreen()) {
                buttom = new TickerText(StringUtils.padForScreen(text), Styles.smallScreenButtonStyle);
            } else {
                // Screen mode 1 has its own button styles.
                if (LeagueMIDlet.getScreenMode() == 1) {
                    buttom = new TickerText(StringUtils.padForScreen(text), Styles.persianModeOneButtonStyle);
                } else {
                    buttom = new TickerText(StringUtils.padForScreen(text), Styles.persianButtonStyle);
                }
            }
        } else {
            if (LeagueMIDlet.getScreenMode() == 1) {
                buttom = new TickerText(StringUtils.padForScreen(text), Styles.modeOneButtonStyle);
            } else {
                buttom = new TickerText(StringUtils.padForScreen(text), Styles.defaultButtonStyle);
            }
        }
        return buttom;
    }
}
