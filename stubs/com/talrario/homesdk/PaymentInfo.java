/*
 * Stand-in for the outside TV game SDK's payment request (com.talrario.homesdk).
 */
package com.talrario.homesdk;

public class PaymentInfo {
    private String mBillingIndex;
    private String mPropertyId;
    private boolean mIsRepeated;
    private String mCpparam;
    private String mUseSms;

    public String getBillingIndex() {
        return mBillingIndex;
    }

    public void setBillingIndex(String billingIndex) {
        mBillingIndex = billingIndex;
    }

    public void setPropertyId(String propertyId) {
        mPropertyId = propertyId;
    }

    public void setIsRepeated(boolean isRepeated) {
        mIsRepeated = isRepeated;
    }

    public void setCpparam(String cpparam) {
        mCpparam = cpparam;
    }

    public void setUseSms(String useSms) {
        mUseSms = useSms;
    }

    @Override
    public String toString() {
        return "PaymentInfo{billingIndex=" + mBillingIndex + ", propertyId=" + mPropertyId
                + ", isRepeated=" + mIsRepeated + ", cpparam=" + mCpparam + ", useSms=" + mUseSms + "}";
    }
}
