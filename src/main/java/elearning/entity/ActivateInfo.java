package elearning.entity;

/**
 * Activation data of the logged-in user: the code the user typed (empty for the check at login).
 */
public class ActivateInfo {
	public String LoginId;
	public String CollegeUrl;
	public String DeviceId;
	public String ActivateCode = "";
}
