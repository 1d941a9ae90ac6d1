/*
 * Two parallel arrays of five drawable ids for lease types, in the same index order (all, sole,
 * share, check-in, meetup); altIconResIds holds the alternate icon for each index.
 */
package com.calnenix.android.zuwojia.util;

import com.calnenix.android.zuwojia.R;

public class ResIds {
    public static final int[] iconResIds = new int[] {
            R.drawable.leases_type_all,
            R.drawable.leases_type_sole,
            R.drawable.leases_type_share,
            R.drawable.leases_type_check_in,
            R.drawable.leases_type_meetup
    };
    public static final int[] altIconResIds = new int[] {
            R.drawable.alt_leases_type_all,
            R.drawable.alt_leases_type_sole,
            R.drawable.alt_leases_type_share,
            R.drawable.alt_leases_type_check_in,
            R.drawable.alt_leases_type_meetup
    };
}
