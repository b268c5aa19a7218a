package unnamed;

import javax.microedition.lcdui.Command;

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
        // and cancel use BACK, and exit uses EXIT.
        noCommand = new Command2(MessageBundle.getMessage("command.no"), Command.BACK, 1);
        yesCommand = new Command2(MessageBundle.getMessage("command.yes"), Command.OK, 1);
        backCommand = new Command2(MessageBundle.getMessage("command.back"), Command.BACK, 1);
        addCommand = new Command2(MessageBundle.getMessage("command.add"), Command.OK, 1);
        cancelCommand = new Command2(MessageBundle.getMessage("command.cancel"), Command.BACK, 1);
        selectCommand = new Command2(MessageBundle.getMessage("command.select"), Command.OK, 1);
        // Its label is empty rather than taken from the bundle.
        emptyCommand = new Command2("", Command.OK, 1);
        exitCommand = new Command2(MessageBundle.getMessage("command.exit"), Command.EXIT, 1);
        saveCommand = new Command2(MessageBundle.getMessage("command.save"), Command.OK, 1);
        createAccountCommand = new Command2(MessageBundle.getMessage("command.createAccount"), Command.OK, 1);
        reviewStatisticsCommand = new Command2(MessageBundle.getMessage("command.reviewStatistics"), Command.OK, 1);
        reviewEventsCommand = new Command2(MessageBundle.getMessage("command.reviewEvents"), Command.OK, 1);
        loginCommand = new Command2(MessageBundle.getMessage("command.Login"), Command.OK, 1);
        sendForecastCommand = new Command2(MessageBundle.getMessage("command.sendForecast"), Command.OK, 1);
        updateTableCommand = new Command2(MessageBundle.getMessage("command.updateTable"), Command.OK, 1);
        updateCategoryCommand = new Command2(MessageBundle.getMessage("command.updateCategory"), Command.OK, 1);
        deactivationAccountCommand = new Command2(MessageBundle.getMessage("command.deactivationAccount"), Command.OK, 1);
        updateLeaguePlanCommand = new Command2(MessageBundle.getMessage("command.updateLeaguePlan"), Command.OK, 1);
        updateProfileCommand = new Command2(MessageBundle.getMessage("command.updateProfile"), Command.OK, 1);
        updateCommand = new Command2(MessageBundle.getMessage("command.update"), Command.OK, 1);
        getLatestMessageCommand = new Command2(MessageBundle.getMessage("command.getLatestMessage"), Command.OK, 1);
        setSecureQuestionCommand = new Command2(MessageBundle.getMessage("command.setSecureQuestion"), Command.OK, 1);
        continueCommand = new Command2(MessageBundle.getMessage("command.continue"), Command.OK, 1);
        changeCommand = new Command2(MessageBundle.getMessage("command.change"), Command.OK, 1);
    }

}
