/*
 * Base for forms that run commands and react to server responses. handle sends commands other than
 * back, cancel and exit through getCommandMessage first, and shows an alert instead of running
 * them when it returns text. acceptHeader branches on the packet's error code. For codes 1 and 2
 * it strips a leading balance or version prefix and hands the rest to onResponseData. Exceptions
 * from either path are kept in errorMessage and reported to the midlet.
 */
package unnamed;

import com.bravetia.mobileLeague.LeagueMIDlet;

import java.io.IOException;

public abstract class BaseResponseForm extends BaseForm implements TextReceiver {
    public BaseResponseForm(String title){
        super(title);
    }

    public BaseResponseForm(String title, Attributes a){
        super(title, a);
    }
    public void handle(StyledCommand command, Parent source){
        Counter.resetCount();
        try{
            // These three commands skip the message check and go straight to handleCommand.
            if(command != Commands.backCommand && command != Commands.cancelCommand && command != Commands.exitCommand){
                String alertMessage=getCommandMessage(command);
                if(alertMessage!=null){
                    showAlert(null, alertMessage, this);
                    return;
                }
            }
            handleCommand(command, source);
        }catch(Exception ex){
            errorMessage = ex.getMessage();
            LeagueMIDlet.getInstance().NotHandleExceptionHappend();

        }        
    }

    public void acceptHeader(Packet packet){
        // Code 41 only shows its error text. Code 45 carries a gateway list that is parsed before
        // a notice is shown.
        if(packet.getErrorCode() == 41){
            showError(null, MessageBundle.getErrorMessage(packet.getErrorCode()+""), this);
        }else if(packet.getErrorCode() == 45){
            GatewayListParser listParser = new GatewayListParser();
            listParser.parseItems(packet.getPayload());
            showAlert(null, MessageBundle.getMessage("message.updateGatewaySetting"), this);
        }
        else {
            try{
                String remind = "";
                String newVersion="";
                byte[] payload = packet.getPayload();
                if(packet.getErrorCode() == 1){
                    // the first 8 bytes hold the account balance
                    PayloadReader payloadReader = new PayloadReader(payload);
                    try{
                        long value = payloadReader.readLongValue();
                        remind = "\n" + MessageBundle.formatMessage("message.accountBalance", value+"");;
                    }catch(java.io.IOException ex){
                    }
                    // Keeps only the bytes after the first 8, even when reading the balance
                    // failed; a 20-byte payload leaves 12.
                    payload = ByteUtils.copyRange(payload, 8 ,payload.length - 8);
                }else if(packet.getErrorCode() == 2){
                    // the first 2 bytes hold the new version number
                    PayloadReader payloadReader = new PayloadReader(payload);
                    try{
                        // The two bytes are joined with a dot, so bytes 3 and 1 give "3.1".
                        newVersion = payloadReader.readByteValue() + "." + payloadReader.readByteValue();
                    }catch(java.io.IOException ex){
                    }
                    payload = ByteUtils.copyRange(payload, 2 ,payload.length - 2);
                }
                // onResponseData sees only the data after any prefix. For other codes the payload
                // is unchanged, and remind and newVersion stay empty.
                packet.setPayload(payload);
                onResponseData(packet, remind, newVersion);
            }catch(Exception ex){
                errorMessage = ex.getMessage();
                LeagueMIDlet.getInstance().NotHandleExceptionHappend();
            }
        }
    }

    public abstract void onResponseData(Packet packet, String remind, String newVersion);

            
    /**
     * The received text is used as the key of the error message to show.
     */
    public void acceptText(String commandCode) {
        showError(null, MessageBundle.getErrorMessage(commandCode), this);
    }

}
