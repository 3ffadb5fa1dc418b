package app.common

import net.sourceforge.pinyin4j.PinyinHelper as Pinyin4j

/**
 * The spelling letter of a name: the upper-case first letter of the pinyin of its first character
 * (of the character itself when it has no pinyin); null for a blank name.
 */
object PinyinHelper {

    fun toPinyin(text: String): String? {
        val first = text.trim().firstOrNull() ?: return null
        val pinyin = Pinyin4j.toHanyuPinyinStringArray(first)?.firstOrNull() ?: first.toString()
        return pinyin.first().uppercaseChar().toString()
    }
}
