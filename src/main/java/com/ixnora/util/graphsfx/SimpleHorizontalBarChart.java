/*
 * Builds a horizontal bar chart from label/value pairs, shows it in a JavaFX scene inside this
 * Swing panel, and keeps a snapshot image of it. The constructor fills one series, then
 * createScene configures the axes and chart, adds the series, recolours its bars and takes the
 * snapshot that getImage returns.
 */
package com.ixnora.util.graphsfx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;

public class SimpleHorizontalBarChart extends JFXPanel {  

	CategoryAxis yAxis = new CategoryAxis();
	NumberAxis  xAxis = new NumberAxis();
    /**
     * The value axis is horizontal and the category axis vertical, so each bar grows sideways from
     * its label.
     */
    BarChart<Number,String> bc = new BarChart<>(xAxis,yAxis); 
    Image image = null;
    
    
    XYChart.Series<Number, String> series; 

    String title;
    
    String xAxisLabel;
    String yAxisLabel;
   
    List<Color> colours = new ArrayList<>();
    
    public SimpleHorizontalBarChart(String title, String xAxisLabel, String yAxisLabel, List<Map.Entry<String,Number>> data) {
        super();
        
        colours.add(Color.ORANGE);
        colours.add(Color.RED);
        colours.add(Color.BLUE);
        colours.add(Color.YELLOW);
        colours.add(Color.GREEN);
        colours.add(Color.ORANGERED);
        colours.add(Color.BLUEVIOLET);
        colours.add(Color.OLIVE);
        colours.add(Color.YELLOWGREEN);
        colours.add(Color.MAROON);
        colours.add(Color.MAGENTA);

        series = new XYChart.Series<>(); 

        this.title = title;
        this.xAxisLabel = xAxisLabel;
        this.yAxisLabel = yAxisLabel;


        for (Map.Entry<String,Number> entry: data) {
			// Each entry becomes one bar, with the number as the x value and the key as the y
			// category, so ("cpu", 42) draws a bar of length 42 beside "cpu".
			series.getData().add(new XYChart.Data<>(entry.getValue(), entry.getKey()));
		}

        // Exceptions from building the scene are only printed, so the constructor still returns a
        // panel even if createScene fails, and image then stays null.
        try {
            FXUtilities.runAndWait(new Runnable() {
                public void run() {
                	try {
                		setScene(createScene());
                	} catch (Exception e) {
                		e.printStackTrace();
                	}
                }
            });
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    private Scene createScene() throws Exception {

    	// The number axis takes yAxisLabel and the category axis takes xAxisLabel.
    	xAxis.setLabel(yAxisLabel);
    	yAxis.setLabel(xAxisLabel);
    	
    	// With animation off, the snapshot taken later in this same call shows the bars at their
    	// final size.
    	xAxis.setAnimated(false); 
    	yAxis.setAnimated(false); 
    	
    	bc.setAnimated(false);
    	bc.setBarGap(3);
    	bc.setCategoryGap(3);
    	bc.setLegendVisible(false);

        // The series is added before styleLines runs, because its bar nodes with the series0 style
        // class exist only once the chart holds the series.
        bc.getData().add(series);
        
        FXUtilities.runAndWait(
            new Runnable() {
                public void run() {
                    styleLines();
                }
            }
        );
        
        // The scene is created before the snapshot, so the image is laid out at 1000 by 1000.
        Scene scene = new Scene(bc,1000,1000);
  
        image = bc.snapshot(null, null);


        return (scene);
        
    }
    
    
    /**
     * getter image
     *
     * @return image of the chart
     */
    public Image getImage() {
        return image;
    }

    /**
     * getter writable image
     *
     * @return writable image of the chart
     */
    public WritableImage getWritableImage() {
        // Returns a new, blank image sized from the chart's current width and height cast to int;
        // no chart pixels are copied into it.
        WritableImage wImage = new WritableImage((int) bc.getWidth(), (int) bc.getHeight());
        return wImage;
    }


    public void styleLines() {
        int j=0;

        // Only one series is added, so this matches every bar it drew and fills each one with
        // navy.
        Set<Node> nodes = bc.lookupAll(".series0");
        for (Node n : nodes) {
           n.setStyle("-fx-bar-fill: Navy;");
           j++;
        }
    }

    
    /**
     * rgbToHex
     * @param c the colour to be converted
     * @return the HEX format of the colour
     */
    private String rgbToHex(Color c) {
        // Each channel from 0 to 1 is scaled to 0 to 255 and printed as two hex digits, so
        // Color.RED gives #ff0000.
        return String.format("#%02x%02x%02x", (int) (c.getRed() * 255), (int) (c.getGreen() * 255), (int) (c.getBlue() * 255));
    }  
}
