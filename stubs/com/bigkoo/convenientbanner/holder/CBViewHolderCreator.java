// Stand-in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator (Bigkoo ConvenientBanner
// library): makes a Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH> {

    VH createHolder();
}
