package unnamed;

/**
 * Commands stores the shared Command2 instances used by login, list,
 * profile, and edit screens.
 */
public class Commands {
	/** Shared commands, created by initCommands(). */
    public static Command2 yesCommand, noCommand, backCommand, addCommand, cancelCommand, selectCommand, exitCommand, saveCommand,
            emptyCommand, reviewStatisticsCommand, reviewEventsCommand,createAccountCommand,loginCommand,sendForecastCommand,
            updateTableCommand,deactivationAccountCommand,updateCategoryCommand,updateLeaguePlanCommand,updateProfileCommand,
            getLatestMessageCommand,updateCommand,setSecureQuestionCommand,continueCommand,changeCommand;

    /**
     * All members are static; every command is null until initCommands runs.
     */
    public Commands() { }

    /**
     * Creates the shared commands with their localized labels.
     */
    public static void initCommands(){
        // The message bundle must be loaded before this call. Calling it again makes new
        // instances, and screens holding earlier ones keep the old objects and labels. Back, no
        // and cancel use 2, and exit uses 7.
        noCommand = new Command2(MessageBundle.getMessage("command.no"), 2, 1);
        yesCommand = new Command2(MessageBundle.getMessage("command.yes"), 4, 1);
        backCommand = new Command2(MessageBundle.getMessage("command.back"), 2, 1);
        addCommand = new Command2(MessageBundle.getMessage("command.add"), 4, 1);
        cancelCommand = new Command2(MessageBundle.getMessage("command.cancel"), 2, 1);
        selectCommand = new Command2(MessageBundle.getMessage("command.select"), 4, 1);
        // Its label is empty rather than taken from the bundle.
        emptyCommand = new Command2("", 4, 1);
        exitCommand = new Command2(MessageBundle.getMessage("command.exit"), 7, 1);
        saveCommand = new Command2(MessageBundle.getMessage("command.save"), 4, 1);
        createAccountCommand = new Command2(MessageBundle.getMessage("command.createAccount"), 4, 1);
        reviewStatisticsCommand = new Command2(MessageBundle.getMessage("command.reviewStatistics"), 4, 1);
        reviewEventsCommand = new Command2(MessageBundle.getMessage("command.reviewEvents"), 4, 1);
        loginCommand = new Command2(MessageBundle.getMessage("command.Login"), 4, 1);
        sendForecastCommand = new Command2(MessageBundle.getMessage("command.sendForecast"), 4, 1);
        updateTableCommand = new Command2(MessageBundle.getMessage("command.updateTable"), 4, 1);
        updateCategoryCommand = new Command2(MessageBundle.getMessage("command.updateCategory"), 4, 1);
        deactivationAccountCommand = new Command2(MessageBundle.getMessage("command.deactivationAccount"), 4, 1);
        updateLeaguePlanCommand = new Command2(MessageBundle.getMessage("command.updateLeaguePlan"), 4, 1);
        updateProfileCommand = new Command2(MessageBundle.getMessage("command.updateProfile"), 4, 1);
        updateCommand = new Command2(MessageBundle.getMessage("command.update"), 4, 1);
        getLatestMessageCommand = new Command2(MessageBundle.getMessage("command.getLatestMessage"), 4, 1);
        setSecureQuestionCommand = new Command2(MessageBundle.getMessage("command.setSecureQuestion"), 4, 1);
        continueCommand = new Command2(MessageBundle.getMessage("command.continue"), 4, 1);
        changeCommand = new Command2(MessageBundle.getMessage("command.change"), 4, 1);
    }

}
