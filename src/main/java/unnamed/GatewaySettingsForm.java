/*
 * Settings form that chooses how requests travel: over GPRS to a gateway URL, or by SMS to a
 * chosen gateway number. initForm reads the channels from AppState and keeps the KindedFlag ones
 * as SMS gateways. It preselects the type from stored item 3 and the gateway from the enabled
 * flags. itemChanged keeps gatewayMode and selectedIndex in step with the two choice groups and
 * refreshes the reverse-charging note, and handleCommand saves the choice as a ResponseInfo with
 * id 3.
 */
package unnamed;

import java.util.Vector;

public class GatewaySettingsForm extends BaseForm {
	private Parent parent;
	private ChoiceGroup typeChoice = new ChoiceGroup(MessageBundle
			.getMessage("label.gatewayType"), 1);
	private ChoiceGroup gatewayChoice = new ChoiceGroup(MessageBundle
			.getMessage("label.smsGatewaylist"), 1);
	private TextItem chargeNote = new TextItem(null, "", Styles.noteText);
	private String gatewayUrl;
	private int selectedIndex = -1;
	/**
	 * While gprsAvailable is true, 0 means GPRS and 1 means SMS, matching the typeChoice indexes.
	 * Without GPRS the only option is SMS at index 0, and handleCommand ignores the mode.
	 */
	private int gatewayMode = 0;
	private Option[] gateways;
	private KindedFlag[] smsGateways;
	boolean gprsAvailable = true;

	public GatewaySettingsForm(Parent parent, String title) {
		super(title);
		this.parent = parent;
		initForm();
		setCommandListener(this);
		setItemListener(this);
	}

	private void initForm() {
		gateways = AppState.getChannels();
		String[] options;
		if (gprsAvailable) {
			options = new String[] { MessageBundle.getMessage("param.gateway.gprs"),
					MessageBundle.getMessage("param.gateway.sms") };
		} else {
			options = new String[] { MessageBundle.getMessage("param.gateway.sms") };
		}
		for (int i = 0; i < options.length; i++) {
			typeChoice.appendItem(options[i], null, Styles.choiceEntry);
		}

		// A stored "gprs" selects index 0. When GPRS is unavailable, index 0 is the SMS option, so
		// any stored value selects it.
		if ((AppState.getItem(3).getText()).equals("gprs")) {
			typeChoice.setItemSelected(0, true);
			gatewayMode = 0;
		} else {
			if (gprsAvailable) {
				typeChoice.setItemSelected(1, true);
				gatewayMode = 1;
			} else {
				typeChoice.setItemSelected(0, true);
				gatewayMode = 0;
			}
		}

		reloadSmsGateways();
		// Without SMS gateway channels, a single built-in number is offered and preselected.
		// refreshCharge and handleCommand then skip the charging and status steps because
		// smsGateways is null.
		if (smsGateways == null) {
			gatewayChoice.appendItem("30001111", null, Styles.choiceEntry);
			gatewayChoice.setItemSelected(0, true);
			selectedIndex = 0;
		} else {
			for (int i = 0; i < smsGateways.length; i++) {
				gatewayChoice.appendItem((smsGateways[i]).getLabel(), null,
						Styles.choiceEntry);
				// The first gateway is selected unless a later one is enabled. If several gateways
				// are enabled, the last one stays selected.
				if (smsGateways[i].isEnabled() || i == 0) {
					gatewayChoice.setItemSelected(i, true);
					selectedIndex = i;
				}
			}
		}

		refreshCharge();
		addItem(typeChoice);
		addItem(gatewayChoice);
		addItem(chargeNote);
		addCommand(Commands.backCommand);

		// saving only makes sense when there is something to choose from
		if (gateways == null || (gateways.length <= 1 &&
				(smsGateways == null || smsGateways.length <= 1))) {
			// While GPRS is available there are two type options, so the save command is always
			// added.
			if (typeChoice.size() <= 1) {
				return;
			}
		}

		addCommand(Commands.saveCommand);
	}

	/**
	 * Keeps, in order, the channels that are KindedFlag instances. When gateways is null or none
	 * match, smsGateways is left as it was.
	 */
	public void reloadSmsGateways() {
		if (gateways == null) {
			return;
		}

		Vector temp = new Vector();
		for (int i = 0; i < gateways.length; i++) {
			if (gateways[i] instanceof KindedFlag) {
				temp.addElement(gateways[i]);
			}
		}

		if (temp.size() > 0) {
			smsGateways = new KindedFlag[temp.size()];
			for (int i = 0; i < smsGateways.length; i++) {
				smsGateways[i] = (KindedFlag) temp.elementAt(i);
			}
		}
	}

	/**
	 * The first channel of type 1 supplies the URL through its label, and the fixed default is
	 * used only when there is none.
	 */
	public void resolveGatewayUrl() {
		if (gateways != null) {
			for (int i = 0; i < gateways.length; i++) {
				if (gateways[i].getType() == 1) {
					gatewayUrl = (gateways[i]).getLabel();
					return;
				}
			}
		}
		gatewayUrl = "http://messaging.example/app/messageServlet";
	}

	public void itemChanged(Item a) {
		if (a == typeChoice) {
			if (typeChoice.isSelected(0)) {
				gatewayMode = 0;
			} else {
				gatewayMode = 1;
			}
		} else if (a == gatewayChoice) {
			// selectedIndex becomes the index of the first set flag, and keeps its old value if no
			// flag is set.
			boolean[] flags = new boolean[gatewayChoice.size()];
			gatewayChoice.getSelectedFlags(flags);
			for (int i = 0; i < flags.length; i++) {
				if (flags[i]) {
					selectedIndex = i;
					break;
				}
			}
		}
		refreshCharge();
	}

	/**
	 * The note appears only on the SMS path when the selected gateway's kind is 1. selectedIndex
	 * is valid for smsGateways because initForm always selects entry 0 or a later enabled one.
	 */
	private void refreshCharge() {
		if (gprsAvailable && gatewayMode == 0) {
			chargeNote.setText("");
		} else if (smsGateways != null
				&& (smsGateways[selectedIndex]).getKind() == 1) {
			chargeNote.setText(MessageBundle.getMessage("message.gateway.reverseCharging"));
		} else {
			chargeNote.setText("");
		}
	}

	public String getCommandMessage(StyledCommand c) {
		return null;
	}

	/**
	 * Save stores "gprs" with the resolved URL, or "sms" with the selected gateway's label. For a
	 * kind-1 gateway the reverse-charging text replaces the success text, and GatewayRecordStore
	 * records the choice by the gateway's own index.
	 */
	public void handleCommand(StyledCommand c, Parent d) {
		if (c == Commands.backCommand) {
			showScreen(parent);
		} else {
			String message = MessageBundle.getMessage("message.gateway.savesuccessfuly");
			ResponseInfo newItem;
			if (gprsAvailable) {
				if (gatewayMode == 0) {
					resolveGatewayUrl();
					newItem = new ResponseInfo(3, "gprs", gatewayUrl);
				} else {
					newItem = new ResponseInfo(3, "sms", gatewayChoice
							.getItemString(selectedIndex));
					if (smsGateways != null) {
						if (smsGateways[selectedIndex].getKind() == 1) {
							message = MessageBundle
									.getMessage("message.gateway.reverseCharging");
						}
						GatewayRecordStore.updateStatus(gateways, smsGateways[selectedIndex].getIndex());
					}
				}
			} else {
				newItem = new ResponseInfo(3, "sms", gatewayChoice
						.getItemString(selectedIndex));
				if (smsGateways != null) {
					if (smsGateways[selectedIndex].getKind() == 1) {
						message = MessageBundle
								.getMessage("message.gateway.reverseCharging");
					}
					GatewayRecordStore.updateStatus(gateways, smsGateways[selectedIndex].getIndex());
				}
			}
			AppState.storeItem(newItem);
			showSuccess(null, message, parent);
		}
	}
}
