/*
 * Holds one colour skin as a set of named ARGB ints, and the companion defines five fixed skins
 * plus a lookup by display name. Nothing here computes a colour: each skin is a plain set of
 * constants fixed at construction. byName is the only path from a stored name to a skin. Several
 * skins reuse one value for two tokens, so views that use those tokens look the same in that skin.
 */
package top.quatafen.y7.ui

/**
 * 色板 token 系统：每个皮肤 = 16 个语义色（背景、卡片、描边、4 级文字、绿/青/紫/红/琥珀、
 * 软底、Chip、分割线、强调色上的前景）。
 *
 * 全部用 ARGB 8888 不透明色。
 */
class Palette(
    /** 页面背景 */
    val bg: Int,
    /** 卡片、选项胶囊等容器底色 */
    val card: Int,
    /** 1dp 描边 */
    val line: Int,
    /** 主文字 */
    val txt: Int,
    /** 次级文字，标签 */
    val txt2: Int,
    /** 灰注解 */
    val txt3: Int,
    /** 极弱提示 */
    val txt4: Int,
    /** 绿色，成功状态 */
    val green: Int,
    /** 青色，辅助色 */
    val cyan: Int,
    /** 主强调色，选中指示 */
    val purple: Int,
    /** 错误红 */
    val red: Int,
    /** 琥珀色 */
    val amber: Int,
    /** 柔和底色 */
    val soft: Int,
    /** Chip、选中胶囊底 */
    val chip: Int,
    /** 1dp 细分割线 */
    val divider: Int,
    /** 强调色上的前景（文字/图标） */
    val onAccent: Int,
) {
    /**
     * Each hex literal above 0x7FFFFFFF is a Long in Kotlin, and toInt keeps its low 32 bits, so
     * every colour becomes a negative Int with the same bit pattern, which is the form Android
     * colour ints use. Some tokens share a value within a skin. LIGHT, WARM, CELADON and SAKURA
     * give txt3 and txt4 the same colour. LIGHT, CELADON and SAKURA also do the same for cyan and
     * purple. WARM matches amber to purple and onAccent to card, and DARK matches chip to divider.
     */
    companion object {
        /** 素白 */
        val LIGHT = Palette(
            bg = 0xFFEFEFF2.toInt(),
            card = 0xFFFFFFFF.toInt(),
            line = 0xFFC4C4C8.toInt(),
            txt = 0xFF111214.toInt(),
            txt2 = 0xFF8A8A8E.toInt(),
            txt3 = 0xFF6B6B70.toInt(),
            txt4 = 0xFF6B6B70.toInt(),
            green = 0xFF2F855A.toInt(),
            cyan = 0xFF2563EB.toInt(),
            purple = 0xFF2563EB.toInt(),
            red = 0xFFD93F3F.toInt(),
            amber = 0xFFA97000.toInt(),
            soft = 0xFFF2F2F4.toInt(),
            chip = 0xFFE8EFFC.toInt(),
            divider = 0xFFECECEE.toInt(),
            onAccent = 0xFFFFFFFF.toInt(),
        )

        /** 墨黑 */
        val DARK = Palette(
            bg = 0xFF0A0912.toInt(),
            card = 0xFF171326.toInt(),
            line = 0xFF2A2340.toInt(),
            txt = 0xFFF0EDFA.toInt(),
            txt2 = 0xFFB8B0D0.toInt(),
            txt3 = 0xFF9B93B8.toInt(),
            txt4 = 0xFF6E6885.toInt(),
            green = 0xFF10B981.toInt(),
            cyan = 0xFF5EEAD4.toInt(),
            purple = 0xFF7C5CFF.toInt(),
            red = 0xFFE5484D.toInt(),
            amber = 0xFFFBBF24.toInt(),
            soft = 0xFF0F0C1A.toInt(),
            chip = 0xFF1F1A2E.toInt(),
            divider = 0xFF1F1A2E.toInt(),
            onAccent = 0xFFFFFFFF.toInt(),
        )

        /** 暖黄 */
        val WARM = Palette(
            bg = 0xFFF7F0E1.toInt(),
            card = 0xFFFFFDE7.toInt(),
            line = 0xFFD8CBAD.toInt(),
            txt = 0xFF2A2114.toInt(),
            txt2 = 0xFF8A7A5C.toInt(),
            txt3 = 0xFF6F6047.toInt(),
            txt4 = 0xFF6F6047.toInt(),
            green = 0xFF2F7D46.toInt(),
            cyan = 0xFFB26A00.toInt(),
            purple = 0xFF9A6A00.toInt(),
            red = 0xFFC0362C.toInt(),
            amber = 0xFF9A6A00.toInt(),
            soft = 0xFFF2EAD8.toInt(),
            chip = 0xFFF6E7C8.toInt(),
            divider = 0xFFEBE0C8.toInt(),
            onAccent = 0xFFFFFDE7.toInt(),
        )

        /** 青瓷 */
        val CELADON = Palette(
            bg = 0xFFE8EFEC.toInt(),
            card = 0xFFFDFFFE.toInt(),
            line = 0xFFB6C7C0.toInt(),
            txt = 0xFF14201C.toInt(),
            txt2 = 0xFF6C827B.toInt(),
            txt3 = 0xFF56706A.toInt(),
            txt4 = 0xFF56706A.toInt(),
            green = 0xFF1F7A5C.toInt(),
            cyan = 0xFF166B5A.toInt(),
            purple = 0xFF166B5A.toInt(),
            red = 0xFFC0392B.toInt(),
            amber = 0xFF8A6A16.toInt(),
            soft = 0xFFDFE9E5.toInt(),
            chip = 0xFFD3E6DF.toInt(),
            divider = 0xFFD8E4DF.toInt(),
            onAccent = 0xFFFFFFFF.toInt(),
        )

        /** 樱粉 */
        val SAKURA = Palette(
            bg = 0xFFF7ECEF.toInt(),
            card = 0xFFFFFBFC.toInt(),
            line = 0xFFDCBDC6.toInt(),
            txt = 0xFF2A1820.toInt(),
            txt2 = 0xFF92707C.toInt(),
            txt3 = 0xFF7C5A66.toInt(),
            txt4 = 0xFF7C5A66.toInt(),
            green = 0xFF2F7D5A.toInt(),
            cyan = 0xFFB03A62.toInt(),
            purple = 0xFFB03A62.toInt(),
            red = 0xFFC42B45.toInt(),
            amber = 0xFF9A6A16.toInt(),
            soft = 0xFFF3E2E7.toInt(),
            chip = 0xFFF8DEE6.toInt(),
            divider = 0xFFF0DDE3.toInt(),
            onAccent = 0xFFFFFFFF.toInt(),
        )

        /**
         * Pairs each display name with its skin, with LIGHT first and DARK last; callers that
         * iterate ALL see this order, and these names are the only keys byName can match.
         */
        val ALL: List<Pair<String, Palette>> = listOf(
            Pair("素白", LIGHT),
            Pair("暖黄", WARM),
            Pair("青瓷", CELADON),
            Pair("樱粉", SAKURA),
            Pair("墨黑", DARK),
        )

        /**
         * Matches the display name exactly, so any name not in ALL falls back to LIGHT instead of
         * failing. Example: byName("墨黑") returns DARK, and byName("Dark") returns LIGHT.
         */
        fun byName(name: String): Palette = ALL.firstOrNull { it.first == name }?.second ?: LIGHT
    }
}
