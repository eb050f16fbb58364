/* Stand-in for the marquee view library, not served here: only the members this app calls. */
package com.sunfusheng.marqueeview;

/**
 * An item a MarqueeView can show that is not itself text: the view shows marqueeMessage().
 */
public interface IMarqueeItem {

    CharSequence marqueeMessage();
}
