/*
 * Holds the application's commands as static fields so every screen can share the same instances.
 * The fields stay null until initCommands runs. That method builds each command from a label
 * looked up in MessageBundle, a MIDP command type and priority 1, so any code that reads these
 * fields needs that call to have happened first.
 */
package unnamed;

import javax.microedition.lcdui.Command;

/**
 * Commands stores the shared StyledCommand instances used by login, list,
 * profile, and edit screens.
 */
public class Commands {
	/** Shared commands, created by initCommands(). */
    public static StyledCommand yesCommand, noCommand, backCommand, addCommand, cancelCommand, selectCommand, exitCommand, saveCommand,
            emptyCommand, reviewStatisticsCommand, reviewEventsCommand,createAccountCommand,loginCommand,sendForecastCommand,
            updateTableCommand,deactivationAccountCommand,updateCategoryCommand,updateLeaguePlanCommand,updateProfileCommand,
            getLatestMessageCommand,updateCommand,setSecureQuestionCommand,continueCommand,changeCommand;

    /**
     * The constructor does nothing; every member is static and is used without an instance.
     */
    public Commands() { }

    /**
     * Creates the shared commands with their localized labels.
     */
    public static void initCommands(){
        // The message bundle must be loaded before this call. Calling it again makes new
        // instances, and screens holding earlier ones keep the old objects and labels. Back, no
        // and cancel use BACK, and exit uses EXIT.
        noCommand = new StyledCommand(MessageBundle.getMessage("command.no"), Command.BACK, 1);
        // Every command gets priority 1, so priority does not order them, and the placement of
        // commands of the same type is left to the device.
        yesCommand = new StyledCommand(MessageBundle.getMessage("command.yes"), Command.OK, 1);
        backCommand = new StyledCommand(MessageBundle.getMessage("command.back"), Command.BACK, 1);
        // Yes, add, select, save and the other action commands all share the OK type, so a handler
        // tells them apart by the object, not by the type.
        addCommand = new StyledCommand(MessageBundle.getMessage("command.add"), Command.OK, 1);
        cancelCommand = new StyledCommand(MessageBundle.getMessage("command.cancel"), Command.BACK, 1);
        selectCommand = new StyledCommand(MessageBundle.getMessage("command.select"), Command.OK, 1);
        // emptyCommand is the only command whose label comes from no bundle key, so calling
        // initCommands again with another bundle does not change its text.
        emptyCommand = new StyledCommand("", Command.OK, 1);
        exitCommand = new StyledCommand(MessageBundle.getMessage("command.exit"), Command.EXIT, 1);
        saveCommand = new StyledCommand(MessageBundle.getMessage("command.save"), Command.OK, 1);
        createAccountCommand = new StyledCommand(MessageBundle.getMessage("command.createAccount"), Command.OK, 1);
        reviewStatisticsCommand = new StyledCommand(MessageBundle.getMessage("command.reviewStatistics"), Command.OK, 1);
        reviewEventsCommand = new StyledCommand(MessageBundle.getMessage("command.reviewEvents"), Command.OK, 1);
        loginCommand = new StyledCommand(MessageBundle.getMessage("command.Login"), Command.OK, 1);
        sendForecastCommand = new StyledCommand(MessageBundle.getMessage("command.sendForecast"), Command.OK, 1);
        updateTableCommand = new StyledCommand(MessageBundle.getMessage("command.updateTable"), Command.OK, 1);
        updateCategoryCommand = new StyledCommand(MessageBundle.getMessage("command.updateCategory"), Command.OK, 1);
        deactivationAccountCommand = new StyledCommand(MessageBundle.getMessage("command.deactivationAccount"), Command.OK, 1);
        updateLeaguePlanCommand = new StyledCommand(MessageBundle.getMessage("command.updateLeaguePlan"), Command.OK, 1);
        updateProfileCommand = new StyledCommand(MessageBundle.getMessage("command.updateProfile"), Command.OK, 1);
        updateCommand = new StyledCommand(MessageBundle.getMessage("command.update"), Command.OK, 1);
        getLatestMessageCommand = new StyledCommand(MessageBundle.getMessage("command.getLatestMessage"), Command.OK, 1);
        setSecureQuestionCommand = new StyledCommand(MessageBundle.getMessage("command.setSecureQuestion"), Command.OK, 1);
        continueCommand = new StyledCommand(MessageBundle.getMessage("command.continue"), Command.OK, 1);
        changeCommand = new StyledCommand(MessageBundle.getMessage("command.change"), Command.OK, 1);
    }

}
