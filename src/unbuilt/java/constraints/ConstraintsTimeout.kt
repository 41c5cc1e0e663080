/*
 * Waits the controller's timeout, logs it, then sends ConstraintsNotMet(7) into the producer's
 * channel.
 */
package constraints

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import work.Logger

class ConstraintsTimeout(
    private val tracker: NetworkRequestConstraintController,
    private val producer: ProducerScope<SurveyCallback>
) {

    suspend fun run() {
        delay(tracker.timeoutMs)
        Logger.get().log(
            ConstraintsLog.TAG,
            "NetworkRequestConstraintController didn't receive neither " +
                    " onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after " +
                    tracker.timeoutMs + " ms"
        )
        // trySend never suspends, and its result is ignored, so a closed channel silently drops
        // the value.
        ConstraintsNotMet(7).let {
            producer.trySend(it)
        }
    }
}
