/*
 * Handles a tap on a driver's phone in ContactAdapter2: when a phone number exists, it is
 * formatted with DateParser.formatPhone and sent to the adapter's onPhoneSelected.
 */
package app.ui;

import android.view.View;

import app.model.EventTransferDriver;
import app.util.DateParser;
import kotlin.jvm.internal.Intrinsics;

public final class DriverClickListener implements View.OnClickListener {
    public final ContactAdapter2 adapter;
    public final EventTransferDriver driver;
    public final int position;

    public DriverClickListener(ContactAdapter2 contactAdapter2, int i, EventTransferDriver eventTransferDriver) {
        this.adapter = contactAdapter2;
        this.position = i;
        this.driver = eventTransferDriver;
    }

    @Override
    public final void onClick(View it) {
        ContactAdapter2 this$0 = this.adapter;
        int $position = this.position;
        EventTransferDriver $driver = this.driver;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($driver, "$driver");

        // The guard reads the adapter's driver at the stored position, while the number sent comes
        // from the captured driver; checkNotNull throws if that number is null.
        if (this$0.drivers.get($position).phoneNumber != null) {
            String phoneNumber = $driver.phoneNumber;
            Intrinsics.checkNotNull(phoneNumber);
            this$0.listener.onPhoneSelected(DateParser.formatPhone(phoneNumber));
        }
    }
}
