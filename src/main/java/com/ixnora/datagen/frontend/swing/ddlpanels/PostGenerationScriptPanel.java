/*
 * Swing details panel that shows and edits a PostGenerationScript: a guide text, ordered script
 * locations, key/value variables and optional database connection fields. The constructor lays out
 * the widgets through jbInit and then labels the two property tables. setValues clears the widgets
 * and loads a given object into them. save writes the widget contents back into that same object,
 * or into a new one from ObjectFactory when none is held. getValues and getDisplayedObject return
 * the held object, while update, setFieldProperties, setTreeManager and setMainFrame do nothing.
 */
package com.ixnora.datagen.frontend.swing.ddlpanels;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.frontend.swing.DetailsPanel;
import com.ixnora.datagen.frontend.swing.MainFrame;
import com.ixnora.datagen.frontend.swing.TreeManager;
import com.ixnora.datagen.frontend.swing.components.PropertiesDisplay;
import com.ixnora.datagen.frontend.swing.components.PropertiesDisplay1D;
import com.ixnora.datagen.jaxb.DatabaseConnectionInformation;
import com.ixnora.datagen.jaxb.ObjectFactory;
import com.ixnora.datagen.jaxb.PostGenerationScript;
import com.ixnora.datagen.jaxb.ScriptList;
import com.ixnora.datagen.jaxb.VariableList;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class PostGenerationScriptPanel extends JPanel implements DetailsPanel
{
  /**
   * Null until setValues or save runs; save changes this object in place rather than replacing it
   * once it exists.
   */
  PostGenerationScript pgs = null;
  /**
   * Content sits in column 2 between 3dlu gutters. Row 2 holds the title, 3 the connection panel,
   * 5 the comments, 7 the variables and 9 the scripts; the even rows are spacers, and rows 5, 7
   * and 9 share extra height.
   */
  private FormLayout mainFormLayout = 
                          new FormLayout( "f:3dlu:n, "                        +
                                          "f:max(d;20dlu):g, "                 +
                                          "f:3dlu:n",
                                          "c:3dlu:n, "                        +
                                          "c:max(d;15dlu):n, "                +
                                          "c:max(d;15dlu):n, "                +
                                          "c:3dlu:n, "                        +
                                          "c:max(d;15dlu):g, "                +
                                          "c:3dlu:n, "                        +
                                          "c:max(d;15dlu):g, "                +
                                          "c:3dlu:n, "                        +
                                          "c:max(d;15dlu):g, "                +
                                          "c:3dlu:n" );
  
  private PropertiesDisplay variablesTable                  = new PropertiesDisplay();
  private PropertiesDisplay1D scriptsTable                  = new PropertiesDisplay1D();
  private JPanel connectionPanel                            = new JPanel();
  /**
   * Labels go in column 2 and input fields in the growing column 4, on rows 2, 4, 6 and 8 of 20px
   * each, with 2dlu spacer rows between them.
   */
  private FormLayout connectionLayout = 
                          new FormLayout( "f:0dlu:n, "                        +
                                          "f:max(d;20dlu):n, "                +
                                          "f:3dlu:n, "                        +
                                          "f:max(d;20dlu):g, "                +
                                          "f:3dlu:n",
                                          "c:2dlu:n, "                        +
                                          "c:20px:n, "                        +
                                          "c:2dlu:n, "                        +
                                          "c:20px:n, "                        +
                                          "c:2dlu:n, "                        +
                                          "c:20px:n, "                        +
                                          "c:2dlu:n, "                        +
                                          "c:20px:n, "                        +
                                          "c:2dlu:n"
                      );

  private JLabel jLabel1                                    = new JLabel();
  private JLabel jLabel2                                    = new JLabel();
  private JLabel jLabel3                                    = new JLabel();
  private JLabel jLabel4                                    = new JLabel();
  private ImageIcon titleBanner                             = new ImageIcon();
  private JTextField usernameTextField                      = new JTextField();
  private JTextField connectStringField                     = new JTextField();
  private JPasswordField passwordField                      = new JPasswordField();
  private JComboBox driverCombo                             = new JComboBox();

  
  
  
  private JPanel descriptionPanel                           = new JPanel();
  /**
   * Used by descriptionPanel: the "Comments" label goes in row 2 and the scrolled text area in row
   * 4, the only row that grows.
   */
  private FormLayout formLayout1                            = 
                          new FormLayout( "f:0dlu:n, "                        +
                                          "f:max(d;20dlu):g, "                +
                                          "f:3dlu:n", 
                                          "c:3dlu:n, "                        +
                                          "c:max(d;15dlu):n, "                +
                                          "c:3dlu:n, "                        +
                                          "c:max(d;15dlu):g, "                +
                                          "c:3dlu:n" );
  
  
  private JLabel jLabel5                                    = new JLabel();
  private JScrollPane jScrollPane1                          = new JScrollPane();
  private JTextArea commentsText                            = new JTextArea();
  private JLabel jLabel6                                    = new JLabel();
  private JLabel jLabel7                                    = new JLabel();
  
  /**
   * A failure during layout is only printed, so the caller receives a panel that may be partly
   * built and no exception.
   */
  public PostGenerationScriptPanel() 
  {
    try 
    {
      jbInit();
      setupTablePanels();
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }

  
  public Object getDisplayedObject()
  {
    return pgs;
  }

  public void update() 
  {
  }

  private void setupTablePanels()
  {
    variablesTable.setDescriptionLabel("Script Variables");
    scriptsTable.setDescriptionLabel( "Script Locations" );
  }
  
  private void jbInit() throws Exception 
  {
    ClassLoader cl = this.getClass().getClassLoader(); 
    // The image is resolved through the class loader as a classpath resource.
    titleBanner              = new ImageIcon( cl.getResource("images/title.png") );
    
    this.setLayout( mainFormLayout);
    this.setSize(new Dimension(648, 522));
    
    connectionPanel.setLayout( connectionLayout );

    jLabel1.setText("Username");
    jLabel2.setText("Password");
    jLabel3.setText("Connect String");
    jLabel4.setText("Connection Type");
    descriptionPanel.setLayout(formLayout1 );


    jLabel5.setText("Comments");
    jLabel6.setIcon( titleBanner );
    jLabel7.setText(" Post Generation Scripts");
    jLabel7.setForeground(Color.white);

    this.add( connectionPanel   ,new CellConstraints(2, 3, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    this.add( variablesTable    ,new CellConstraints(2, 7, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    this.add( scriptsTable      ,new CellConstraints(2, 9, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    
    descriptionPanel.add( jLabel5                ,new CellConstraints(2, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
    // Adding to the viewport with null constraints makes the text area the scrolled view.
    jScrollPane1.getViewport().add(commentsText, null);
    descriptionPanel.add( jScrollPane1           ,new CellConstraints(2, 4, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    this.add(descriptionPanel   ,new CellConstraints(2, 5, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    // The title text and the banner image share cell (2,2); Swing paints children with a lower
    // index on top, so adding jLabel7 first keeps the white text visible over the banner.
    this.add(jLabel7            ,new CellConstraints(2, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
    this.add(jLabel6            ,new CellConstraints(2, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
   
    connectionPanel.add(jLabel1, new CellConstraints(2, 2, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
    connectionPanel.add(jLabel2, new CellConstraints(2, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
    connectionPanel.add(jLabel3, new CellConstraints(2, 6, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
    connectionPanel.add(jLabel4, new CellConstraints(2, 8, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));

    // The fields are placed so each sits in the row of its label: username in row 2, password in
    // row 4, connect string in row 6, driver in row 8.
    connectionPanel.add(usernameTextField          ,new CellConstraints(4, 2, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    connectionPanel.add(connectStringField         ,new CellConstraints(4, 6, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    connectionPanel.add(passwordField              ,new CellConstraints(4, 4, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
    connectionPanel.add(driverCombo                ,new CellConstraints(4, 8, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));

    // The combo holds the ConnectionType constants themselves rather than strings, which lets save
    // cast the selection back to the enum.
    for( Constants.ConnectionType value :  Constants.ConnectionType.values() )
    {
      driverCombo.addItem( value );
    }
   
  }

 
  
  /**
   * Clears the text fields and tables first so sections missing from the new object don't keep
   * values from the previous one; the driver combo is not reset and keeps its last selection when
   * there is no connection information. The pgs argument is dereferenced directly.
   */
  public void setValues(PostGenerationScript pgs) throws Exception
  {
    variablesTable.clearData();
    scriptsTable.clearData();
    usernameTextField.setText("");
    passwordField.setText("");
    connectStringField.setText("");
    this.pgs = pgs;
    commentsText.setText( pgs.getGuide() );
    scriptsTable.setColumns(new String[] {"Script Location"});
    variablesTable.setColumns(new String[] {"Variable Name", "Variable Value"});
    if (pgs.getScriptList() != null) 
    {
      // Locations are copied in list order; for example, a script list holding "a.sql" and then
      // "b.sql" gives {"a.sql","b.sql"}.
      String[] values= new String[pgs.getScriptList().getScript().size()];
      int i = 0;
      for (ScriptList.Script ss : pgs.getScriptList().getScript() )
      {
        values[i++] = ss.getScriptLocation();
      
      }
      scriptsTable.setData(values);
    }
    if (pgs.getVariableList() != null) 
    {
      // One two-cell row per variable: the key in column 0 and the value in column 1.
      Object[][] values= new String[pgs.getVariableList().getVariable().size()][2];
      int i = 0;
      for( VariableList.Variable vt : pgs.getVariableList().getVariable() )
      {
        values[i][0] = vt.getKey();
        values[i++][1] = vt.getValue();
      }
      variablesTable.setData(values);
    }
    if (pgs.getDatabaseConnectionInformation() != null ) 
    {
      usernameTextField.setText( pgs.getDatabaseConnectionInformation().getUsername()   );
      passwordField.setText(     pgs.getDatabaseConnectionInformation().getPassword()   );
      connectStringField.setText(pgs.getDatabaseConnectionInformation().getConnectString() );
      // The stored driver text is mapped to a ConnectionType through
      // Constants.ConnectionType.getValue before it is selected in the combo.
      driverCombo.setSelectedItem(Constants.ConnectionType.getValue( pgs.getDatabaseConnectionInformation().getDriverType() ) );
    }
  }

  public void setFieldProperties(String dataType)
  {
  }

  public PostGenerationScript getValues()
  {
    return pgs;
  }
  /**
   * A section is written only when it has content; an empty comment box or empty table clears the
   * existing guide, script list or variable list.
   */
  public void save() throws Exception
  { 
    // Lets save run without an earlier setValues by starting from a new, empty object.
    if( pgs == null )
    {
      ObjectFactory of = new ObjectFactory();
      pgs = of.createPostGenerationScript(); 
    } 

    if( commentsText.getText().length() != 0)
    {
      pgs.setGuide(commentsText.getText());
    }
    else
    {
      pgs.setGuide(null);
    }

    if(    ( scriptsTable.getData1D() != null      )
        && ( scriptsTable.getData1D().length > 0   ) )
    {
      ObjectFactory of = new ObjectFactory();
      ScriptList slt = of.createScriptList();
      // Sequence numbers follow table order starting at 0; for example, three rows get 0, 1 and 2.
      int sequence = 0;
    
      for( Object script : scriptsTable.getData1D() )
      {
        ScriptList.Script st = of.createScriptListScript();
        // Every table entry is cast to String, so a value of any other type throws
        // ClassCastException.
        st.setScriptLocation( (String) script );
        st.setSequenceNo(sequence++);
        slt.getScript().add(st);
      }
      pgs.setScriptList(slt);
    }
    else
    {
      pgs.setScriptList(null);
    }

    if (     ( variablesTable.getData() != null )
          && ( variablesTable.getData().length > 0 ) )
    {
      ObjectFactory of = new ObjectFactory();
      VariableList vlt = of.createVariableList(); 

      for( Object[] variable : variablesTable.getData() )
      {
        VariableList.Variable vt = of.createVariableListVariable();
        // Column 0 becomes the key and column 1 the value; both are cast to String.
        vt.setKey( (String) variable[0]);
        vt.setValue( (String) variable[1]);
        vlt.getVariable().add(vt);
      }

      pgs.setVariableList( vlt );
    }
    else
    {
      pgs.setVariableList(null);
    }

    // Connection information is written only when the username or the connect string is non-empty,
    // so a password alone never writes it. When both are empty, any existing connection
    // information on pgs is left as it was.
    if ( ( usernameTextField.getText().length() != 0 ) 
     ||  ( connectStringField.getText().length() != 0 ) )
    {
      ObjectFactory of = new ObjectFactory();
      DatabaseConnectionInformation dci = of.createDatabaseConnectionInformation(); 
      dci.setUsername( usernameTextField.getText() );
      // getPassword returns a char array, which is turned into a String for storage.
      dci.setPassword( new String( passwordField.getPassword() ) );
      dci.setConnectString( connectStringField.getText() );
      // The selected item is cast back to the enum and stored as its toString() text.
      dci.setDriverType( ((Constants.ConnectionType) driverCombo.getSelectedItem() ).toString() );
      pgs.setDatabaseConnectionInformation(dci);     
    } 
    
    
  }
  
  /**
   * Returns val unboxed to long; both branches cast to Long, so any other type throws
   * ClassCastException.
   */
  private long getLongValue( Object val )
  {
    return ( val instanceof Long ) ?  (Long)val : (Long)val;
  }

  /**
   * An Integer is returned directly; anything else is cast to Long and narrowed with intValue, so
   * 5L gives 5 while 4294967297L keeps only its low 32 bits and gives 1.
   */
  private int getIntegerValue( Object val )
  {
    return ( val instanceof Integer ) ?  (Integer)val : (int) ((Long)val).intValue();
  }

  public void setTreeManager(TreeManager tm)
  {
  }

  public void setMainFrame(MainFrame mf)
  {
  }
}
