// Replaces ConvenientBanner's CBViewHolderCreator (no registry serves that library): makes a new
// holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
