/*
 * Loads stored item 10 into a sound toggle and a volume gauge. Back returns to navigator without
 * saving. Any other command writes both values back as item 10 and then returns, unless
 * getCommandMessage objects to a zero volume.
 */
package unnamed;

public class SoundSettingsForm extends BaseForm{
    private Parent navigator;

    private ChoiceGroup soundToggle = new ChoiceGroup(null, 2, Styles.choiceGroupStyle);
    private GaugeItem volumeSlider = new GaugeItem(MessageBundle.getMessage("label.soundVolume"), true, 50, 2, Styles.gaugeStyle);

    public SoundSettingsForm(Parent navigator, String title){
        super(title);
        this.navigator=navigator;
        initComponents();
        addCommand(Commands.saveCommand);
        addCommand(Commands.backCommand);
        setCommandListener(this);
    }
    private void initComponents(){
        soundToggle.appendItem(MessageBundle.getMessage("lable.soundState"), null, Styles.choiceItemStyle);
        // stored item 10 holds the sound state and the volume
        ResponseInfo soundSetting = AppState.getItem(10);
        // Only the text "yes" selects the toggle; anything else leaves it unselected.
        if (soundSetting.getText().equals("yes")){
            soundToggle.setItemSelected(0, true);
        }
        // The detail must be a decimal integer string, or parseInt throws NumberFormatException.
        volumeSlider.setValue(Integer.parseInt(soundSetting.getDetail()));
        addItem(soundToggle);
        addItem(volumeSlider);
    }

    public String getCommandMessage(StyledCommand command){
            // The command is ignored; a zero volume yields a message, and null means no objection.
            if (volumeSlider.getValue()==0)
            return MessageBundle.getMessage("error.soundNotifyValue");
            return null;
    }

    public void handleCommand(StyledCommand command, Parent parent){
            if (command == Commands.backCommand){
            showScreen(navigator);
        }
        else{
                // Every command other than back is treated as save. With the toggle on and volume
                // 30, ("yes","30") is stored as item 10.
                String soundState = soundToggle.isSelected(0)?"yes":"no";
            AppState.storeItem(new ResponseInfo(10, soundState, String.valueOf(volumeSlider.getValue())));
            showScreen(navigator);
        }
    }
}
