/*
 * Computes the running Java major version once, at class load, from the java.version property.
 * Old-style "1.8.0" reads as 8 and "17.0.2" as 17.
 */
package app.support;

public abstract class JavaVersion {
	public static final int javaMajorVersion;

	static {
		int i = -1;
		String property = System.getProperty("java.version");
		try {
			String[] split = property.split("[._]");
			int parseInt = Integer.parseInt(split[0]);
			if (parseInt == 1 && split.length > 1) {
				parseInt = Integer.parseInt(split[1]);
			}
			i = parseInt;
		} catch (NumberFormatException e) {
		}
		// When split parsing fails, the leading digits are used, so "21-ea" gives 21. If that also
		// fails, the value defaults to 6.
		if (i == -1) {
			// Fall back to the leading digits of the version string
			try {
				StringBuilder sb = new StringBuilder();
				for (int index = 0; index < property.length(); index++) {
					char charAt = property.charAt(index);
					if (!Character.isDigit(charAt)) {
						break;
					}
					sb.append(charAt);
				}
				i = Integer.parseInt(sb.toString());
			} catch (NumberFormatException e) {
			}
		}
		javaMajorVersion = i != -1 ? i : 6;
	}
}
