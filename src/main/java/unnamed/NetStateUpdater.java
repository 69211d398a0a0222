/*
 * A Runnable that copies a HostInfo's address text and count into the network-state page. It
 * stores them as the page's analysis values. It puts encoded copies into the page's parameter map
 * under analysisIP and analysisIPCount. It then refreshes the two labelled rows that show those
 * values.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.view.NetStatePage;

class NetStateUpdater implements Runnable {
    final NetStateLoader holder;
    final HostInfo info;

    NetStateUpdater(NetStateLoader holder, HostInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void run() {
        // An empty or null address text falls back to the page's default value, and that fallback
        // is what is then encoded and shown.
        NetStatePage.setAnalysisIp(holder.page, TextUtils.isEmpty(info.addressText) ? NetStatePage.getDefaultNetValue(holder.page) : info.addressText);
        NetStatePage.setAnalysisIpCount(holder.page, Integer.toString(info.addressCount));

        NetStatePage.getParams(holder.page).put("analysisIP", NetStatePage.encodeParam(holder.page, NetStatePage.getAnalysisIp(holder.page)));
        NetStatePage.getParams(holder.page).put("analysisIPCount", NetStatePage.encodeParam(holder.page, NetStatePage.getAnalysisIpCount(holder.page)));

        NetStatePage.getAnalysisIpItem(holder.page).setLabelValue(NetStatePage.getAnalysisIpLabel(holder.page), NetStatePage.getAnalysisIp(holder.page));
        NetStatePage.getAnalysisCountItem(holder.page).setLabelValue(NetStatePage.getAnalysisCountLabel(holder.page), NetStatePage.getAnalysisIpCount(holder.page));
    }
}
