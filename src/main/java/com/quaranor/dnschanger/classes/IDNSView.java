/*
 * Callbacks that a DNS screen implements, so it can be handed a server's model and an integer
 * status.
 */
package com.quaranor.dnschanger.classes;

import com.quaranor.dnschanger.model.DNSModel;

public interface IDNSView {

    void setServiceInfo(DNSModel model);

    void changeStatus(int s);
}
