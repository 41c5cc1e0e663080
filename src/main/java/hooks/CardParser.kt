/*
 * Pure function applied to each chunk on its own; no state is kept between calls.
 */
package hooks

/** Turns a chunk read from a card reader into a card id; "" means the chunk held no card. */
object CardParser {
    /**
     * Serial readers send the card UID either as text (decimal digits, or hex digits, framed by
     * STX/ETX or CR/LF) or as 4 raw bytes. Decimal text is kept; hex text and raw bytes give the
     * UID as an unsigned decimal: "0A1B2C3D" and 0x0A 0x1B 0x2C 0x3D both give "169552957".
     */
    @JvmField
    val SERIAL_PORT: (ByteArray) -> String = { data ->
        val isText = data.isNotEmpty() && data.all { it in 0x20..0x7E || it == 0x02.toByte() || it == 0x03.toByte() || it == 0x0D.toByte() || it == 0x0A.toByte() }
        val text = if (isText) String(data, Charsets.US_ASCII).filter { it.isLetterOrDigit() } else ""
        when {
            // A raw chunk must be exactly 4 bytes, read big-endian and unsigned, with at least one
            // byte outside the text set; four printable bytes are read as text instead.
            !isText && data.size == 4 -> data.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }.toString()
            // Digits alone are taken as decimal even when they could be hex: "12345678" stays
            // "12345678", not 305419896.
            text.isNotEmpty() && text.all { it in '0'..'9' } -> text
            // At most 8 hex digits, so the value fits in 32 bits. Longer hex, or letters past f,
            // give "".
            text.length in 1..8 && text.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' } -> text.toLong(16).toString()
            else -> ""
        }
    }
}
