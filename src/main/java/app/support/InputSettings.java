/*
 * Holds per-system gamepad button labels and stored key mappings for several console systems.
 * Every entry point first passes the system name through normalizeSystem, which folds spellings
 * such as "SFC" and "snes" into one canonical id. That keeps labels, display names and preference
 * keys in agreement. Mappings are read from the private "retro_input_settings" preferences under
 * keys built by keyName.
 */
package app.support;

import kotlin.text.StringsKt;

import android.content.Context;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class InputSettings {
	/**
	 * Generic labels for up to sixteen buttons. loadMapping also bounds indexes by this list's
	 * size.
	 */
	public static final List buttonNames = CollectionUtils.listOf(new String[]{"D-Pad ↑", "D-Pad ↓", "D-Pad ←", "D-Pad →", "A / Principal", "B / Secundário", "Start", "Select", "X", "Y", "L1 / L", "R1 / R", "L2", "R2", "L3", "R3"});

	/**
	 * Builds the preference key. For example, keyName(3, " PSX ") trims and lowers to "psx", maps
	 * that to "ps1", and gives "key_ps1_3".
	 */
	public static String keyName(int i, String str) {
		return "key_" + normalizeSystem(str) + "_" + i;
	}

	/**
	 * Returns the stored key code for button i. It returns 0 when i is negative, past either the
	 * system's labels or the generic list, or when nothing is stored. For gbc, which has 8 labels,
	 * i = 9 returns 0 without reading preferences.
	 */
	public static int loadMapping(int i, Context context, String str) {
		String system = normalizeSystem(str);
		List buttonLabels = buttonLabels(system);
		if (i >= 0 && i < buttonLabels.size() && i < buttonNames.size()) {
			return context.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).getInt(keyName(i, system), 0);
		}
		return 0;
	}

	public static String displayName(String str) {
		String system = normalizeSystem(str);
		if (system.equals("snes")) {
			return "Super Nintendo";
		} else if (system.equals("ps1")) {
			return "PlayStation 1";
		} else if (system.equals("neogeo")) {
			return "Neo Geo";
		} else if (system.equals("gba")) {
			return "Game Boy Advance";
		} else if (system.equals("gbc")) {
			return "Game Boy Color";
		} else if (system.equals("megadrive")) {
			return "Mega Drive";
		}
		// nds, and any id without its own name (including unknown ones), falls through here.
		// Unknown ids show as "Controle".
		return system.equals("nds") ? "Nintendo DS" : "Controle";
	}

	public static List buttonLabels(String str) {
		String system = normalizeSystem(str);
		if (system.equals("ps1")) {
			return CollectionUtils.listOf(new String[]{"Direcional ↑", "Direcional ↓", "Direcional ←", "Direcional →", "X", "Bolinha", "Start", "Select", "Quadrado", "Triângulo", "L1", "R1", "L2", "R2", "L3", "R3"});
		} else if (system.equals("neogeo")) {
			return CollectionUtils.listOf(new String[]{"Direcional ↑", "Direcional ↓", "Direcional ←", "Direcional →", "A", "B", "Start", "Select", "C", "D"});
		} else if (system.equals("gba")) {
			return CollectionUtils.listOf(new String[]{"Direcional ↑", "Direcional ↓", "Direcional ←", "Direcional →", "A", "B", "Start", "Select", "L", "R"});
		} else if (system.equals("gbc")) {
			return CollectionUtils.listOf(new String[]{"Direcional ↑", "Direcional ↓", "Direcional ←", "Direcional →", "A", "B", "Start", "Select"});
		} else if (system.equals("megadrive")) {
			return CollectionUtils.listOf(new String[]{"Direcional ↑", "Direcional ↓", "Direcional ←", "Direcional →", "A", "B", "Start", "Mode", "C", "X", "Y", "Z"});
		}
		// nds, snes and any unrecognized id all get the same twelve-label layout. Other sizes are
		// ps1 16, neogeo 10, gba 10, gbc 8 and megadrive 12.
		return system.equals("nds") ? CollectionUtils.listOf(new String[]{"Direcional ↑", "Direcional ↓", "Direcional ←", "Direcional →", "A", "B", "Start", "Select", "X", "Y", "L", "R"}) : CollectionUtils.listOf(new String[]{"Direcional ↑", "Direcional ↓", "Direcional ←", "Direcional →", "A", "B", "Start", "Select", "X", "Y", "L", "R"});
	}

	/**
	 * Trims, then lower-cases with Locale.ROOT so the result does not depend on device language.
	 * Each character outside a-z, 0-9, '_' and '-' is replaced with '_', then known aliases are
	 * mapped. " Mega Drive " becomes "mega_drive" and then "megadrive". Input that is empty after
	 * trimming gives "snes", and an unknown id comes back sanitized, so "N64!" gives "n64_".
	 */
	public static String normalizeSystem(String str) {
		String lowerCase = StringsKt.trim(str).toString().toLowerCase(Locale.ROOT);
		String regex = "[^a-z0-9_-]";
		String sanitized = Pattern.compile(regex).matcher(lowerCase).replaceAll("_");
		return StringsKt.isBlank(sanitized) ? "snes" : (sanitized.equals("snes") || sanitized.equals("sfc") || sanitized.equals("super_nintendo") || sanitized.equals("super-nintendo")) ? "snes" : (sanitized.equals("ps1") || sanitized.equals("psx") || sanitized.equals("playstation") || sanitized.equals("playstation_1") || sanitized.equals("playstation-1")) ? "ps1" : (sanitized.equals("neogeo") || sanitized.equals("neo_geo") || sanitized.equals("neo-geo") || sanitized.equals("fbneo") || sanitized.equals("fba")) ? "neogeo" : (sanitized.equals("gba") || sanitized.equals("game_boy_advance") || sanitized.equals("game-boy-advance") || sanitized.equals("gameboy_advance") || sanitized.equals("gameboyadvance")) ? "gba" : (sanitized.equals("gbc") || sanitized.equals("game_boy_color") || sanitized.equals("game-boy-color") || sanitized.equals("gameboy_color") || sanitized.equals("gameboycolor")) ? "gbc" : (sanitized.equals("megadrive") || sanitized.equals("mega_drive") || sanitized.equals("mega-drive") || sanitized.equals("genesis") || sanitized.equals("sega_genesis") || sanitized.equals("sega-genesis") || sanitized.equals("md")) ? "megadrive" : (sanitized.equals("nds") || sanitized.equals("ds") || sanitized.equals("nintendo_ds") || sanitized.equals("nintendo-ds") || sanitized.equals("nintendods")) ? "nds" : sanitized;
	}
}
