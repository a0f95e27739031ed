// Stand-in for the JVerification one-click login SDK (cn.jiguang.verifysdk.api), not served here.
// This is a stand-in, not the SDK: the auth page's style. The stand-in shows no auth page, so
// the Builder takes the setters the app chains and keeps nothing.
package cn.jiguang.verifysdk.api;

import android.widget.Toast;

public class JVerifyUIConfig {
    private JVerifyUIConfig() {
    }

    public static class Builder {
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setLogoWidth(int width) { return this; }
        public Builder setLogoHeight(int height) { return this; }
        public Builder setLogoImgPath(String path) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberFieldOffsetBottomY(int y) { return this; }
        public Builder setSloganBottomOffsetY(int y) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setLogBtnBottomOffsetY(int y) { return this; }
        public Builder setNumberSize(Number size) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnTextSize(int size) { return this; }
        public Builder setLogBtnTextBold(boolean bold) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }
        public Builder setPrivacyCheckboxSize(int size) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean center) { return this; }
        public Builder setPrivacyText(String prefix, String suffix) { return this; }
        public Builder enableHintToast(boolean enable, Toast toast) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }
        public Builder setPrivacyOffsetX(int x) { return this; }
        public Builder setPrivacyWithBookTitleMark(boolean mark) { return this; }

        /**
         * build returns a config that holds no settings, so passing it to setCustomUIWithConfig
         * changes nothing in this stub, while the SDK's config carries the chained settings that
         * style its auth page.
         */
        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
