/*
 * Lazily walks input.text and yields MatchRange values, one per step, built by calculateNext from
 * the position between successive matches and finally from the remaining tail. hasNext and next
 * share a three-state flag, so calculateNext runs only when no range is pending. next then resets
 * the flag so that each call consumes exactly one computed range.
 */
package app.text.match

import K3.f_2
import range.MatchRange
import util.RegexUtils

class RegexMatchIterator(
  val input: MatcherInput,
) : Iterator<MatchRange> {
  var nextRange: MatchRange? = null
  var count = 0
  var state = -1 /* 0 = Done, 1 = Calculated, -1 = Not calculated */
  var searchFrom = RegexUtils.searchStart(input.startIndex, 0, input.text.length)
  var nextIndex = searchFrom

  fun calculateNext() {
    val index = nextIndex
    // A negative nextIndex means the tail has already been emitted, so the iterator ends.
    if (index < 0) {
      state = 0
      nextRange = null
    } else {
      val limit = input.limit
      val text = input.text
      // The count is only incremented when limit > 0. With limit 2, the first call searches and
      // the second emits the tail, giving two ranges in total.
      if (limit > 0 && ++count >= limit || index > text.length) {
        nextRange = MatchRange(searchFrom, text.lastIndex, 1)
        nextIndex = -1
      } else {
        val findPosition = (input.nextMatch as (CharSequence, Int) -> Any?).invoke(text, nextIndex) as f_2?
        if (findPosition == null) {
          nextRange = MatchRange(searchFrom, text.lastIndex, 1)
          nextIndex = -1
        } else {
          val nextStart = (findPosition.m as Number).toInt()
          val nextLength = (findPosition.n as Number).toInt()
          nextRange = RegexUtils.rangeOf(searchFrom, nextStart)
          // For example, a match at 4 of length 2 yields rangeOf(searchFrom, 4), and searching
          // resumes at 6.
          searchFrom = nextStart + nextLength
          // An empty match moves the search one character on
          nextIndex = searchFrom + if (nextLength == 0) 1 else 0
        }
      }
      state = 1
    }
  }

  override fun hasNext(): Boolean {
    if (state == -1) {
      calculateNext()
    }
    return state == 1
  }

  override fun next(): MatchRange {
    if (state == -1) {
      calculateNext()
    }
    if (state == 0) {
      throw NoSuchElementException()
    } else {
      // Clearing the pending range and resetting the state makes the next hasNext or next compute
      // a fresh range.
      val answer = nextRange as MatchRange
      nextRange = null
      state = -1
      return answer
    }
  }
}
