// Stand-in for the UC game SDK (sign-in and billing; no registry serves it).
package cn.uc.gamesdk.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
