/* Stand-in for the Play billing helper's purchase record: see IabHelper. */
package com.lanvitro.util;

public class Purchase {
}
