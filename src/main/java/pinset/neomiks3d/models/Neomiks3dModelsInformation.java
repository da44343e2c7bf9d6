package pinset.neomiks3d.models;

/**
 * This class defines classes version information.
 */
public class Neomiks3dModelsInformation{

	/** Library's code. */
	public static String code = "BASLIB2_EXL090514";

}
