/*
 * Base list screen that receives server replies as a TextReceiver. acceptHeader branches on the
 * packet's error code. Code 41 shows an error. Code 45 parses a gateway list and shows an alert.
 * Codes 1 and 2 strip a balance or version prefix from the payload before the packet reaches the
 * subclass's onMessageParsed, and other codes reach it unchanged. acceptText turns a code string
 * into a localized error.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;

public abstract class ServerResponseScreen extends BaseList implements TextReceiver {
    public ServerResponseScreen(String text, int count) {
        super(text, count);
    }

    public ServerResponseScreen(String text, int count, Attributes style) {
        super(text, count, style);
        Counter.resetCount();
    }

    /**
     * Resets Counter before running the command. Any exception stores its message in errorMessage
     * and notifies the MIDlet.
     */
    public void handle(StyledCommand command, Parent parent) {
        Counter.resetCount();
        try {
            execute(command, parent);
        } catch (Exception e) {
            errorMessage = e.getMessage();
            LeagueMIDlet.getInstance().NotHandleExceptionHappend();
        }
    }

    public void acceptHeader(Packet packet) {
        if (packet.getErrorCode() == 41) {
            showError(null, MessageBundle.getErrorMessage("" + packet.getErrorCode()), this);
        } else if (packet.getErrorCode() == 45) {
            GatewayListParser parser = new GatewayListParser();
            parser.parseItems(packet.getPayload());
            showAlert(null, MessageBundle.getMessage("message.updateGatewaySetting"), this);
        } else {
            try {
                String remind = "";
                String newVersion = "";
                byte[] payload = packet.getPayload();
                // Code 1 starts with an 8-byte balance, and the payload continues from byte 8. For
                // example, a 20-byte payload passes on 12 bytes.
                if (packet.getErrorCode() == 1) {
                    PayloadReader reader =  new PayloadReader(payload);
                    try {
                        long balance = reader.readLongValue();
                        remind = "\n" + MessageBundle.formatMessage("message.accountBalance", "" + balance);
                    } catch (IOException mpe) {}
                    payload = ByteUtils.copyRange(payload, 8, payload.length - 8);
                } else if (packet.getErrorCode() == 2) {
                    PayloadReader reader =  new PayloadReader(payload);
                    try {
                        byte major = reader.readByteValue();
                        byte minor = reader.readByteValue();
                        newVersion = major + "." + minor;
                    } catch (IOException mpe) {}
                    payload = ByteUtils.copyRange(payload, 2, payload.length - 2);
                }
                // For other codes, remind and newVersion stay empty and the payload is unchanged.
                packet.setPayload(payload);
                onMessageParsed(packet, remind, newVersion);
            } catch (Exception ex) {
                errorMessage = ex.getMessage();
				LeagueMIDlet.getInstance().NotHandleExceptionHappend();
            }
        }
    }

    public abstract void onMessageParsed(Packet packet, String remind, String newVersion);

    public void acceptText(String message) {
        showError(null, MessageBundle.getErrorMessage(message), this);
    }
}
