/*
 * Forwards each card id the device SDK reads to SwingCardService.onListen; owner must be a
 * SwingCardService, or the cast throws ClassCastException on the first card read.
 */
package shared

import com.teltavan.device.remote.SwingCardService

/**
 * The card listener SwingCardService gives the device SDK: each card id read goes to
 * SwingCardService.onListen. Kind 4 is the only kind the app uses.
 */
class CardIdListener(private val kind: Int, private val owner: Any) : (String) -> Unit {
    override fun invoke(cardId: String) {
        (owner as SwingCardService).onListen(cardId)
    }
}
