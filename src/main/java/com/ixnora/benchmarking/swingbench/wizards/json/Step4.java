/*
 * Final wizard page for the JSON schema. For a create it lets the user set a parallelism level and
 * warns when temporary space looks too small; for a drop it only asks the user to press Finish.
 * init sets the labels, the spinner's visibility and the previous-step index from the OPERATION
 * parameter, and a default parallelism. isValidParameters reads SCALE and the DBA connection and
 * compares temp-file bytes against a share of the expected data size. getParameters writes the
 * spinner value back as PARALLEL, and jbInit builds the layout once during construction.
 */
package com.ixnora.benchmarking.swingbench.wizards.json;

import com.ixnora.benchmarking.swingbench.utilities.LingualResource;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.util.Utilities;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class Step4 extends BasicStep {

  private static final Logger logger=Logger.getLogger(Step4.class.getName());


  /**
   * Share of the expected data size that temporary space must reach before no warning is shown;
   * with SCALE 2 the threshold is 0.6 × 2 GiB, about 1.2 GiB.
   */
  private static final double  TEMPTODATARATIO = 0.6;
 /**
  * A single content column between two 3dlu margins; row 7 is the only growing row and holds the
  * parallelism panel.
  */
 private FormLayout formLayout1 = new FormLayout(
      "f:3dlu:n, f:m:g, f:3dlu:n"
      ,
      "c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:max(d;15dlu):g, c:max(d;15dlu):n");
  /**
   * Label column, a 3dlu gap and a growing spinner column, used inside jPanel1.
   */
  private FormLayout formLayout2 =      new FormLayout(
      "f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g"
      , "c:max(d;15dlu):n");
  private JLabel jLabel1= new JLabel();
  private JLabel jLabel2= new JLabel();
  private JLabel jLabel3= new JLabel();
  private JLabel jLabel4= new JLabel();
  private JPanel jPanel1= new JPanel();
  /**
   * The spinner starts at 1 with bounds 1 to 128 and step 1; init replaces the value before the
   * page is shown.
   */
  private JSpinner parallelismField = new javax.swing.JSpinner( new SpinnerNumberModel(1, 1, 128, 1));
  private LingualResource res;

  /**
   * Next step is -1 and previous step 7; init switches the previous step to 6 for a drop.
   * Exceptions while building the UI are only printed, leaving a partly built page.
   */
  public Step4() {
    try {
      res=LingualResource.getInstance();
      setNextStep(-1);
      setPreviousStep(7);
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }


	@Override
	public boolean isValidParameters(Map<WizardParameter, Object> parameters) {
		Connection connection = null;
		boolean result=true;
		try {
			Object s = parameters.get(WizardParameter.SCALE);
			Double scale = null;
			// A String SCALE is parsed and stored back as a Double so later readers of the map see
			// a number; a malformed string throws NumberFormatException, which the outer catch
			// logs.
			if (s instanceof String) {
				scale = Double.parseDouble((String) s);
				parameters.put(WizardParameter.SCALE, scale);
			} else if (s instanceof Double) {
				scale = (Double) s;
			}
			
			// dropping so skip any checks
			if (!((String)parameters.get(WizardParameter.OPERATION)).equals("drop")) {
				// if Doubles and not null do some checking
				if (scale != null) {
					if ((connection = (Connection) parameters.get(WizardParameter.DBACONNECTION)) != null) {
						try {
							// Totals the bytes of the temporary files listed in dba_temp_files.
							PreparedStatement ps = connection.prepareStatement("select sum(bytes) from dba_temp_files");
							final ResultSet rs = ps.executeQuery();
							// Starts at 0, the value of JOptionPane.YES_OPTION, so when no dialog
							// is shown the check below keeps result true.
							int answer = 0;
							if (rs.next()) {
								long totalTemp = rs.getLong(1);
								// SCALE is read as gigabytes: 2.0 gives 2,147,483,648 bytes, and
								// 0.6 of that is 1,288,490,188 bytes after the long cast used in
								// the message.
								long targetTableSpaceSize = (long) (scale * 1024L * 1024 * 1024); //Gigabytes in GB
								if (totalTemp < targetTableSpaceSize * TEMPTODATARATIO){
									answer = JOptionPane.showConfirmDialog(this, "The amount of temporary space available the database is less than the expected amount (" + Utilities.humanReadableMemory((long)(targetTableSpaceSize * TEMPTODATARATIO)) + ").\nRequired indexes may fail to build. Do you wish to continue?", "Space Issue", JOptionPane.YES_NO_OPTION); 
								}
								// Closing the dialog returns neither YES_OPTION nor NO_OPTION, so
								// result stays true in that case.
								if (answer == JOptionPane.YES_OPTION) {
									result = true;
								} else if (answer == JOptionPane.NO_OPTION) {
									result = false;
								}
							}
							rs.close();
							ps.close();	
						} catch (Exception ex) {
							logger.log(Level.SEVERE, "Failed to validate parameters", ex);
						}
					}					
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Failed to prefromvalidate", e);
		}
		return result;
	}
  /**
   * Uses PARALLEL when present, else twice the processor count (4 CPUs give 8). It then switches
   * labels and visibility between drop and create; OPERATION must be non-null or the equals call
   * throws.
   */
  public void init(Map<WizardParameter, Object> parameters) {	
    logger.fine("Init() called");
    Runtime rt=Runtime.getRuntime();
    int cpus=rt.availableProcessors();
    logger.fine("Available CPUs = " + cpus);
// check if parallel exists and if not set it
    Integer parallelism=(parameters.get(WizardParameter.PARALLEL) == null) ? cpus * 2 : (Integer) parameters.get(WizardParameter.PARALLEL) ;
     parallelismField.setValue(parallelism);
	// A drop sets previous step 6 and hides the parallelism controls. A create sets 7 and restores
	// their text and visibility, so switching operations and returning shows the right page.
	if (parameters.get(WizardParameter.OPERATION).equals("drop")) {
      setPreviousStep(6);
	  jLabel2.setText("<html>Please press the \"Finish\" button to drop the schema. This may take a while.</html>");
	  jLabel3.setVisible(false);
	  jLabel4.setVisible(false);
      parallelismField.setVisible(false);
	} else {
      setPreviousStep(7);
	  jLabel2.setText("<html>Please press the \"Finish\" button to begin schema creation. This may take a while.</html>");
 	  jLabel3.setText("<html>This schema creation will use the following level of parallelism based on the number of cpu's believed to be present on the system (2*cpucount). Please change it if you think it isn't correct</html>");
	  jLabel4.setText("Level of Parallelism");
	  jLabel3.setVisible(true);
	  jLabel4.setVisible(true);
	  parallelismField.setVisible(true);
	}
  }
  /**
   * Stores the spinner value as an Integer under PARALLEL and returns the same map it was given.
   */
  public Map<WizardParameter, Object> getParameters(Map<WizardParameter, Object> parameters) {
    Integer parallelism = (Integer) parallelismField.getValue();
    parameters.put(WizardParameter.PARALLEL,parallelism);
    logger.fine("Parallelism set to "+ parallelism);
    return parameters;
  }
  
        /**
         * The title goes at row 2, the Finish prompt at row 4, the parallelism note at row 6, and
         * the label-plus-spinner panel in growing row 7; the initial texts match the create case
         * of init.
         */
        private void jbInit() throws Exception {
            this.setLayout(formLayout1);
            jLabel1.setText("All Details Entered");
            jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
            jLabel2.setText("<html>Please press the \"Finish\" button to begin schema creation. This may take a while.</html>");
        jLabel3.setText("<html>This schema creation will use the following level of parallelism based on the number of cpu's believed to be present on the system (2*cpucount). Please change it if you think it isn't correct</html>");
	    jLabel4.setText("Level of Parallelism");
	    jPanel1.setLayout(formLayout2);
            this.add(jLabel2, new CellConstraints(2, 4, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
            this.add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
            this.add(jLabel3, new CellConstraints(2, 6, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
	    jPanel1.add(jLabel4, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
	    jPanel1.add(parallelismField, new CellConstraints(3, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
	    this.add(jPanel1, new CellConstraints(2, 7, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
        }
}
