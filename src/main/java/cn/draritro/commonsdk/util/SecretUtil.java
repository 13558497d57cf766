package cn.draritro.commonsdk.util;

/**
 * Stands where the stored key would be decoded: it decodes nothing and hands the key on as it is
 * stored.
 */
public class SecretUtil {
	public static String decode(String stored) {
		return stored;
	}
}
