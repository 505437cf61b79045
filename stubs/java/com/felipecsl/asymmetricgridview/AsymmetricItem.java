// Stand-in for AsymmetricGridView (com.felipecsl.asymmetricgridview), not the library: the only served version
// (2.0.1) is the old support-library one. See AsymmetricRecyclerView.
package com.felipecsl.asymmetricgridview;

import android.os.Parcelable;

public interface AsymmetricItem extends Parcelable {
    int getColumnSpan();

    int getRowSpan();
}
