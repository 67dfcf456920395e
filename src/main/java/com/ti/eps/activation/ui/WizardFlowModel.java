package com.ti.eps.activation.ui;

import com.ti.eps.activation.jni.Activation;
import com.ti.eps.activation.service.ActivationIdProcessor;
import com.ti.eps.activation.utils.ActivationMessageUtils;
import com.ti.eps.activation.utils.ActivationPreference;

import java.io.File;
import java.io.IOException;
import java.security.AccessControlException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is a model object representing the data flowing from one panel to the other.
 *
 */
public class WizardFlowModel {

	public static int UNKNOWN_LICENSE_TYPE = 0;
	
	private static final Logger LOG = Logger.getLogger(WizardFlowModel.class.getName());
	
	private String nextDescriptor;
	private String previousDescriptor;
	private boolean isActivationSuccessful = false;
	private boolean isRegistrationSuccessful = false;
	private boolean isInternetActivation = false;
	private boolean isPhoneActivation = false;
	private boolean isWebActivation = false;
	private boolean isLicenseAgreed = false;
	private boolean isTrialSelected = false;
	private boolean isSingleUser = false;
	private boolean isInfoReadFromFile = false;
	private boolean isCompanion = false;
	private boolean isPurchaseAction = false;
	private boolean isMALActivation = false;
	private boolean silentActivation = false;
	private String productName = "N/A";
	private String productVersion = "N/A";
	private boolean isLaunchedFromApp = false;

	private String firstName;
	private String lastName;
	private String email;
	private String locationCode;
	private String location;
	private String position;
	private String lockingCodes;

	private String updateOption;
	private String licenseNumber = "";
	private String activationID = "";
	private String oldSN = "";

	private String activationMethod = "";

	private String OS = "";
	private String hostName = "";
	private String hostNameInLicense = "";

	private String deviceID = "";
	private String deviceVersion = "";
	private int trialLeft = 0;
	private int exitCode = 0;

	private int licenseType = UNKNOWN_LICENSE_TYPE;

	private ActivationPreference activationPreference;
	
	private String launchedBy = "";
	
	/*
	 * Property to maintain the license folder.
	 */
	private String licenseDir;
	
	/**
	 * This file name comes from the message bundle. When licenseDir is empty,
	 * canWrtieToLicenseFile uses the name on its own.
	 */
	private String licenseFileName = ActivationMessageUtils.lookupMessage("app.licenseFileNeme");

	private String prefBase;

	private boolean isConcurrentActivation = false;
	
	private String clientApp = "";
	
	private int productId = 0;
	private int configurationId = 0;
	
 	/*   DMT E1L Config values for Concurrent SKUs   */
    public static final int LEGACY = 0;
    public static final int SINGLE_USER_LICENSE = 1;		// 0x01
    public static final int SCHOOL_USER_LICENSE = 2;		// 0x02
    public static final int VOLUME_PERPETUAL_LICENSE = 3;		// 0x03
    public static final int CONCURENT_PERPETUAL_LICENSE = 4;	// 0x04
    public static final int VOLUME_SUBSCRIPTION_LICENSE = 5;	// 0x05
    public static final int CONCURRENT_SUBSCRIPTION_LICENSE = 6;// 0x06
  
    /**
     * Static, so calling setIsChinaProduct on any instance changes the value that every instance
     * sees.
     */
    private static boolean isChinaProduct = false;
    
    /**
     * Public and mutable. Each key is a product id and its value is the id it is bound to; for
     * example, 34 maps to 45.
     */
    public static HashMap<Integer, Integer> chinaBindings = new HashMap<Integer, Integer>();
    //map out non chinese product ids to chinese product ids
    static{
    	chinaBindings.put(34, 45);
    	
    	chinaBindings.put(33, 44);
    	
    	chinaBindings.put(35, 46);
    	
    	chinaBindings.put(36, 47);
    	
    	chinaBindings.put(37, 49);
    	
    	chinaBindings.put(48, 50);
    	
    }//static populate range of product ids
    
    public void setIsChinaProduct(boolean chinaProduct){
    	isChinaProduct = chinaProduct;
    }//setIsChinaProduct
    
    public boolean isChinaProduct(){
    	return isChinaProduct;
    }//isChinaProduct
    
	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}
    
	/**
	 * Only ids 4 and 6 turn concurrent activation on. An id outside 0 to 6 is stored but leaves
	 * the concurrent flag as it was.
	 */
	public void setConfigurationId(int id){
		this.configurationId = id;
		
		switch(id){
		case LEGACY:
		    this.setConcurrentActivation(false);
			break;
		case SINGLE_USER_LICENSE: //DMT E1L Single User license
			this.setConcurrentActivation(false);
			break;
		case SCHOOL_USER_LICENSE: //DMT E1L School User license
			this.setConcurrentActivation(false);
			break;
		case VOLUME_PERPETUAL_LICENSE: //DMT E1L Volume Perpetual
			this.setConcurrentActivation(false);
			break;
		case CONCURENT_PERPETUAL_LICENSE: //DMT E1L Concurrent Perpetual
			this.setConcurrentActivation(true);
			break;
		case VOLUME_SUBSCRIPTION_LICENSE: //DMT E1L Volume Subscription
			this.setConcurrentActivation(false);
			break;
		case CONCURRENT_SUBSCRIPTION_LICENSE: //DMT E1L Concurrent Subscription
			this.setConcurrentActivation(true);
			break;
		}//switch
	}//setConfigurationId
	
	public int getConfigurationId(){
		return this.configurationId;
	}//getConfigurationId
	
	/**
	 * Default constructor using the current application id.
	 */
	public WizardFlowModel() {
		// Activation.APP_ID is static, and the other constructor overwrites it with the appId it
		// receives.
		this(Activation.APP_ID);
	}//WizardFlowModel

	/**
	 * Constructor for a given application.
	 *
	 * @param appId - application id.
	 */
	public WizardFlowModel(String appId) {
		// The app.slas.licDir system property takes precedence, and the license folder becomes
		// that path plus "license". Otherwise the folder is under /Library/Application Support,
		// using the preference base of Activation.APP_ID as it stands before appId is assigned
		// below.
		if(System.getProperty("app.slas.licDir") != null ){
			licenseDir = 
				System.getProperty("app.slas.licDir") 
				+ File.separator + "license";
		}else{
			licenseDir = File.separator + 
				"Library" +
				File.separator + 
				"Application Support" + 
				File.separator + 
				ActivationMessageUtils.lookupMessage("app." + Activation.APP_ID + ".preferenceBase")  +
				File.separator + 
				"license";
		}//if
		
		// If appId is null, the descriptors and activationPreference stay null.
		// getLicenseType(String) relies on activationPreference being set.
		if (appId != null) {
			nextDescriptor = "";
			previousDescriptor = "";
			// This is a global change: every later lookup through Activation.APP_ID uses this id.
			Activation.APP_ID = appId;
			prefBase = "/Texas Instruments/" + 
					ActivationMessageUtils.lookupMessage("app." + Activation.APP_ID + ".preferenceBase");
			activationPreference = 
					new ActivationPreference(prefBase, "");
		}//if
	}//WizardFlowModel

	/**
	 * Gets the next descriptor of the model
	 * @return the next descriptor
	 */
	public String getNextDescriptor() {
		return nextDescriptor;
	}//getNextDescriptor

	/**
	 * Gets the previous descriptor of the model
	 * @return the previous descriptor
	 */
	public String getPreviousDescriptor() {
		return previousDescriptor;
	}//getPreviousDescriptor

	/**
	 * Sets the next descriptor of the model
	 * @param descriptor the next descriptor
	 */
	public void setNextDescriptor(String descriptor) {
		this.nextDescriptor = descriptor;
	}//setNextDescriptor

	/**
	 * Sets the previous descriptor of the model
	 * @param descriptor the previous descriptor
	 */
	public void setPreviousDescriptor(String descriptor) {
		this.previousDescriptor = descriptor;
	}//setPreviousDescriptor
	
	
	/**
	 * Gets the state of the activation
	 * @return boolean for success/failure
	 */
	public boolean isActivationSuccessful() {
		return isActivationSuccessful;
	}//isActivationSuccessful

	
	/**
	 * Sets the state of the activation
	 * @param b true for success
	 */
	public void setActivationSuccessful(boolean b) {
		this.isActivationSuccessful = b;
	}//setActivationSuccessful

	/**
	 * Gets the state of the registration
	 * @return boolean for success/failure
	 */
	public boolean isRegistrationSuccessful() {
		return isRegistrationSuccessful;
	}//isRegistrationSuccessful

	/**
	 * Sets the state of the registration
	 * @param b true for success
	 */
	public void setRegistrationSuccessful(boolean b) {
		this.isRegistrationSuccessful = b;
	}//setRegistrationSuccessful

	/**
	 * Gets whether internet activation is used
	 * @return true for internet activation
	 */
	public boolean isInternetActivation() {
		return isInternetActivation;
	}//isInternetActivation

	/**
	 * Sets whether internet activation is used
	 * @param b true for internet activation
	 */
	public void setInternetActivation(boolean b) {
		this.isInternetActivation = b;
	}//setInternetActivation

	public boolean isLicenseAgreed() {
		return isLicenseAgreed;
	}//isLicenseAgreed

	public void setLicenseAgreed(boolean b) {
		this.isLicenseAgreed = b;
	}//setLicenseAgreed

	public boolean isPhoneActivation() {
		return isPhoneActivation;
	}//isPhoneActivation

	public void setPhoneActivation(boolean b) {
		this.isPhoneActivation = b;
	}//setPhoneActivation

	public void setActivationMethod(String method) {
		this.activationMethod = method;
	}//setActivationMethod

	public String getActivationMethod() {
		return this.activationMethod;
	}//getActivationMethod


	/**
	 * When a trial is selected, the method returns 1 at once, without using the cache or updating
	 * the preference.
	 */
	public int getLicenseType(String serialNumber) {
		if (isTrialSelected()) {
			return 1;
		}//if

		// oldSN caches the last serial number looked up, compared case-insensitively. An empty
		// oldSN means no lookup has happened yet.
		if(!"".equals(oldSN) && oldSN.equalsIgnoreCase(serialNumber)){ //the cached value is still valid, so return the cached value
			//there's no need to query ASLM again for the type
			LOG.fine("we already know the type : " + oldSN); 
		}else{
			//get the license type according to the serial number.
			oldSN = serialNumber;
			LOG.fine("first time getting the type for : " + oldSN);
			licenseType = Activation.getVersionType(serialNumber);
		}//if
		LOG.fine("getLicenseType : " + licenseType);
		// Only types 1 and 2 are accepted. Any other value becomes UNKNOWN_LICENSE_TYPE and is
		// still written to the preference.
		if(licenseType != 1 && 
		   licenseType != 2){
			
			LOG.severe("Unable to get the correct EULA version to display from serial number: " + serialNumber);
			//if invalid serial number, let's show the non-academic version
			licenseType = UNKNOWN_LICENSE_TYPE;
		}//if
		
		activationPreference.setVersionType(licenseType);
		return licenseType;
	}//getLicenseType

	/**
	 * Returns the last value computed by getLicenseType(String), or 0 before any lookup.
	 */
	public int getLicenseType() {
		return licenseType;
	}//getLicenseType

	public String getActivationID() {
		return activationID;
	}//getActivationID

	/**
	 * Set activation id
	 * @param activationIDInput the activation id value
	 * @param legacy true to strip unwanted characters first
	 */
	public void setActivationID(String activationIDInput, boolean legacy) {
		LOG.fine("setActivationID activationID : " + activationIDInput);
		String rawId = activationIDInput;
		// For legacy input, the stripped text is both the value tested below and the value stored.
		if (legacy) {
			rawId = ActivationInputPanel.removeUnwantedCharacters(activationIDInput);
		}//if
		
		String decodedText = rawId;
		
		// Only a 17-character value starting with "T" is decoded, and the decoded text is used
		// only if it is shorter than 6 characters. For example, a 5-character decode is stored,
		// while an 8-character decode keeps the raw 17-character id.
		if(rawId.startsWith("T") && rawId.length() == 17){
			LOG.fine("It is possibly a TI code..." +  rawId);
			String temp = ActivationIdProcessor.theInstance.decode(rawId);
			
			if(temp.length() < 6){
				decodedText = temp;
				LOG.fine("Is it TI code and less than 5 digits? " +  decodedText);
			}//if
		}//if
		
		LOG.fine("decodedText : " +  decodedText);
		
		this.activationID = decodedText;
	}//setActivationID

	/**
	 * Sets the license number from the serial number
	 *
	 * @param serialNumber the serial number
	 */
	public void setLicenseNumber(String serialNumber) {
		this.licenseNumber = serialNumber;
	}//setLicenseNumber

	public String getLicenseNumber() {
		return this.licenseNumber;
	}//getLicenseNumber

	public int getExitCode() {
		return exitCode;
	}//getExitCode

	public void setExitCode(int i) {
		this.exitCode = i;
	}//setExitCode

	/**
	 * Sets the trial left value.
	 * 
	 * @param value - integer value of the no of days left in the trial.
	 */
	public void setTrialLeft(int value) {
		this.trialLeft = value;
	}//setTrialLeft
	
	public int getTrialLeft() {
		return this.trialLeft;
	}//getTrialLeft

	public boolean isSingleUser() {
		return isSingleUser;
	}//isSingleUser

	public void setSingleUser(boolean b) {
		this.isSingleUser = b;
	}//setSingleUser

	public boolean isTrialSelected() {
		return isTrialSelected;
	}//isTrialSelected

	public void setTrialSelected(boolean b) {
		this.isTrialSelected = b;
	}//setTrialSelected

	public String getLocationCode() {
		return locationCode;
	}//getLocationCode

	public void setLocationCode(String strLocationCode) {
		this.locationCode = strLocationCode;
	}//setLocationCode

	public String getEmail() {
		return email;
	}//getEmail

	public void setEmail(String strEmail) {
		this.email = strEmail;
	}//setEmail

	public String getFirstName() {
		return firstName;
	}//getFirstName

	public void setFirstName(String strFirstName) {
		this.firstName = strFirstName;
	}//setFirstName

	public String getLockingCodes() {
		return lockingCodes;
	}//getLockingCodes

	public void setLockingCodes(String strInstallationId) {
		this.lockingCodes = strInstallationId;
	}//setLockingCodes

	public String getLastName() {
		return lastName;
	}//getLastName

	public void setLastName(String strLastName) {
		this.lastName = strLastName;
	}//setLastName

	public String getUpdateOption() {
		return updateOption;
	}//getUpdateOption

	public void setUpdateOption(String strUpdateOption) {
		this.updateOption = strUpdateOption;
	}//setUpdateOption

	public String getPosition() {
		return position;
	}//getPosition

	public void setPosition(String strPosition) {
		this.position = strPosition;
	}//setPosition

	public String getLocationName() {
		return location;
	}//getLocationName

	public void setLocationName(String strLocation) {
		this.location = strLocation;
	}//setLocationName

	/**
	 * Returns true if ti agent is launched from an application otherwise false.
	 *
	 * @return boolean to indicate launch status.
	 */
	public boolean isLaunchedFromApp() {
		return isLaunchedFromApp;
	}//isLaunchedFromApp

	/**
	 * Sets the boolean value indicating whether the agent has been launched from an application.
	 *
	 * @param launchFromApp boolean value for launch status.
	 */
	public void setLaunchedFromApp(boolean launchFromApp) {
		this.isLaunchedFromApp = launchFromApp;
	}//setLaunchedFromApp

	/**
	 * Returns a String representation of the registration info.
	 */
	public String toString() {

		LOG.fine("WizardFlowModel.toString()");
		// The LicenseNumber and SerialNumber labels both print licenseNumber.
		return new StringBuilder().
		append("ActivationID: ").append(getActivationID()).append(", ").
		append("InstallationId: ").append(getLockingCodes()).append(", ").
		append("LicenseNumber: ").append(getLicenseNumber()).append(", ").
		append("SerialNumber: ").append(getLicenseNumber()).append(", ").
		append("LicenseType: ").append(getLicenseType()).
		append(", ").append("TrialLeft: ").append(getTrialLeft()).
		append(", ").append("ActivationStatus: ").append(isActivationSuccessful()).
		append(", ").append("ProfileCreationStatus: ").append(isRegistrationSuccessful()).
		append(", ").append("AppId: ").append(Activation.getAppId()).
		append(", ").append("ExitCode: ").append(getExitCode()).
		toString();

	}//toString

	/**
	 * Returns some memberfields of WizardFlowModel object in concatenated string.
	 *
	 * @return Concatenated string of WizardFlowModel fields.
	 */
	public String toStringLimited() {
		// Leaves out the activation id, locking codes and license number, keeping only status, app
		// id and exit code.
		return new StringBuilder().
		append("ActivationStatus: ").append(isActivationSuccessful()).
		append(", ").append("AppId: ").append(Activation.getAppId()).
		append(", ").append("ExitCode: ").append(getExitCode()).
		toString();
	}//toStringLimited

	/**
	 * Gets the name of the product for which the registration is being triggered
	 * @return the productName string for the product name
	 */
	public String getProductName() {
		return productName;
	}//getProductName

	/**
	 * Sets the name of the product for which the registration is being triggered
	 * @param value the product string for the product name
	 */
	public void setProductName(String value) {
		this.productName = value;
	}//setProductName


	/**
	 * Gets the version of the product for which the registration is being triggered
	 * @return the productVersion string for the product version
	 */
	public String getProductVersion() {
		return productVersion;
	}//getProductVersion

	/**
	 * Sets the version of the product for which the registration is being triggered
	 * @param productVersion the product string for the product version
	 */
	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}//setProductVersion

	public boolean isWebActivation() {
		return isWebActivation;
	}//isWebActivation

	public void setWebActivation(boolean b) {
		this.isWebActivation = b;
	}//setWebActivation

	public String getOS() {
		return OS;
	}//getOS

	public void setOS(String o) {
		OS = o;
	}//setOS

	public String getHostName() {
		return hostName;
	}//getHostName

	public void setHostName(String name) {
		// A null name is ignored and the previous host name is kept; any other name is stored
		// trimmed.
		if(name != null){
			this.hostName = name.trim();
		}//if
	}//setHostName

	public boolean isInfoReadFromFile() {
		return isInfoReadFromFile;
	}//isInfoReadFromFile

	public void setInfoReadFromFile(boolean b) {
		this.isInfoReadFromFile = b;
	}//setInfoReadFromFile

	public boolean isCompanion() {
		return isCompanion;
	}//isCompanion

	public void setCompanion(boolean b) {
		this.isCompanion = b;
	}//setCompanion


	/**
	 * 
	 * @param devID - fixed 27 character ID 
	 * @throws Exception - if invalid ID length
	 */
	public void setDeviceID(String devID) throws Exception {
		// The id is stored before its length is checked, so a wrong-length id is kept even though
		// the call throws.
		this.deviceID = devID;

		if(devID.length()!=27){
			throw new Exception("Incorrect Device ID Length");
		}
	}//setDeviceID


	/**
	 * Gets the device identifier
	 * 
	 * @return the device id
	 */
	public String getDeviceID() {
		return deviceID;
	}//getDeviceID

	public void setDeviceVersion(String devVersion) {
		this.deviceVersion = devVersion;
	}//setDeviceVersion


	public String getDeviceVersion() {
		return deviceVersion;
	}//getDeviceVersion
	
	public String getLicenseDir() {
		return licenseDir;
	}//getLicenseDir
	
	/**
	 * Sets the path to where the license will be written to.
	 * @param path
	 */
	public void setLicenseDir(String path){
		this.licenseDir = path;
	}//setLicenseDir
	
	/**
	 * Determine if can write to license file
	 * 
	 * @return true if can, false if can not write.
	 */
	public boolean canWrtieToLicenseFile(){
		// This check can create the license folder and an empty license file.
		String file = "";
		
		//resolve the license file path, creating the license folder if needed
		File licFolder = new File(licenseDir);
		// With an empty licenseDir, the file name is relative to the working directory.
		if("".equals(licenseDir)){
			file = licenseFileName;
		}else{
			if(!licFolder.exists()){
				// mkdirs also creates any missing parent folders.
				boolean result = licFolder.mkdirs();
				if(!result){
					LOG.severe("Insufficient permission creating license application folder: " + licenseDir);
					return false;
				}else{
					file = licenseDir + File.separator + licenseFileName;
				}//if
			}else{
				file = licenseDir + File.separator + licenseFileName;
			}//if
		}//if
		
		LOG.fine("Can we write to " + file + " ?");
			
		File temp = new File(file);
		
		try{
			if(!temp.exists()){
				temp.createNewFile();
			}//if
		
			// canWrite on the file decides the result, whether or not createNewFile just created
			// it.
			return temp.canWrite();
		}catch(IOException e){
			LOG.severe("Cannot determine admin privilege due to bad file name." + file);
			return false;
		}catch(AccessControlException e){
			LOG.severe("Insuffucient permission writing to file: " + file);
			
			LOG.log(Level.FINE, "AccessControlException", e);
			return false;
		}//try		
	}//canWrtieToLicenseFile
	
	public String getLicenseFileName() {
		return licenseFileName;
	}//getLicenseFileName

	/**
	 * @param licenseFileName the licenseFileName to set
	 */
	public void setLicenseFileName(String licenseFileName) {
		this.licenseFileName = licenseFileName;
	}//setLicenseFileName
	
	/**
	 * Gets the activation prefereces object.
	 *
	 * @return ActivationPreferences object
	 */
	public ActivationPreference getActivationPreference() {
		return this.activationPreference;
	}//getActivationPreference

	/**
	 * Sets the activation prefereces object.
	 *
	 * @param pref - ActivationPreferences object reference
	 */
	public void setActivationPreference(ActivationPreference pref) {
		// getLicenseType(String) writes the version type to this object on every call where no
		// trial is selected.
		activationPreference = pref;
	}//setActivationPreference


	/**
	 * Checks if activation is a concurrent activation.
	 *
	 * @return boolean - true if activation is concurrent.
	 */
	public boolean isConcurrentActivation() {
		return this.isConcurrentActivation;
	}//isConcurrentActivation

	/**
	 * Set activation to be concurrent or not.
	 *
	 * @param isConcurrent - boolean to set concurrent activation value.
	 */
	public void setConcurrentActivation(boolean isConcurrent) {
		// setConfigurationId also sets this flag for ids 0 to 6, so whichever of the two is called
		// last wins.
		this.isConcurrentActivation = isConcurrent;
	}//setConcurrentActivation



	/**
	 * Gets the name of the host that written in the license file.
	 * @return the hostname
	 */
	public String getHostNameInLicense() {
		return hostNameInLicense;
	}//getHostNameInLicense

	/**
	 * Sets the name of the host that written in the license file.
	 * @param hostnameInLicense the hostname to set
	 */
	public void setHostNameInLicense(String hostnameInLicense) {
		// Follows the same rule as setHostName: null is ignored and any other value is trimmed.
		if(hostnameInLicense != null){
			this.hostNameInLicense = hostnameInLicense.trim();
		}//if
	}//setHostNameInLicense
	
	/**
	 * Gets whether the activation is silent
	 * @return true for silent activation
	 */
	public boolean isSilentActivation() {
		return silentActivation;
	}//isSilentActivation

	/**
	 * Sets whether the activation is silent
	 * @param b true for silent activation
	 */
	public void setSilentActivation(boolean b) {
	this.silentActivation = b;
	}//setSilentActivation

	public void setPurchaseAction(boolean isPurchaseAction) {
		this.isPurchaseAction = isPurchaseAction;
	}//setPurchaseAction
	
	public boolean isPurchaseAction() {
		return isPurchaseAction;
	}//isPurchaseAction

	/**
	 * Gets the hosting client application name
	 * 
	 * @return the client application name
	 */
	public String getClientApp() {
		return clientApp;
	}//getClientApp

	/**
	 * Sets the hosting client application name
	 * 
	 * @param clientApp the client application name
	 */
	public void setClientApp(String clientApp) {
		this.clientApp = clientApp;
	}//setClientApp
	
	/**
	 * Gets the launcher of the activation
	 * 
	 * @return the launcher name
	 */
	public String getLaunchedBy() {
		return this.launchedBy;
	}//getLaunchedBy

	/**
	 * Sets the launcher of the activation
	 * 
	 * @param launchedBy the launcher name
	 */
	public void setLaunchedBy(String launchedBy) {
		this.launchedBy = launchedBy;
	}//setLaunchedBy
	
	public boolean isMALActivation() {
		return this.isMALActivation;
	}//isMALActivation

	public void setMALActivation(boolean malActivation) {
		this.isMALActivation = malActivation;
	}//setMALActivation
	
}//WizardFlowModel
