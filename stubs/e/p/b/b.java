// Stand-in of the UI kit's obfuscated address constants (its published build is not to be had):
// the special-effect resource server, taken from the one server setting (HostSetting).
package e.p.b;

import com.zenrolin.mycommon.net.HostSetting;

public class b {
    /** The effect list of a category. */
    public static String dataUrl = HostSetting.server() + "/appManage/app/aepsd/u/sameList";
    /** The effect categories. */
    public static String typeUrl = HostSetting.server() + "/appManage/app/aepsd/u/typeList";
}
