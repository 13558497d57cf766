/*
 * Receives the AmigoPayer result for a GioneeChannel charge and turns the state code into the
 * owner's success or failure notification.
 */
package cn.draritro.commonsdk.impl;

import com.gionee.gsp.AmigoPayer;

import cn.draritro.commonsdk.util.Logger;

class GioneePayCallback extends AmigoPayer.MyPayCallback {
    final GioneeChannel owner;

    GioneePayCallback(GioneeChannel owner, AmigoPayer payer) {
        // MyPayCallback is an inner class of AmigoPayer, so the payer is given as its enclosing
        // instance.
        payer.super();
        this.owner = owner;
    }

    @Override
    public void payEnd(String stateCode) {
        super.payEnd(stateCode);
        Logger.log(" mSubmitButton.setOnClickListener: payEnd,stateCode="
                + stateCode);
        if (owner.isProcessingCode(stateCode)) {

        } else {
            // Only 9000 counts as success; every other non-processing code is a failure.
            if (stateCode.equals("9000")) {
                owner.notifyChargeSuccess();
            } else {
                owner.notifyChargeFailed();
            }
        }
    }
}
