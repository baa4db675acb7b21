/*
 * Builds a vertical bar chart from label/value pairs inside this Swing panel's JavaFX scene and
 * keeps a snapshot of it for getImage. The constructor fills the single series, and createScene
 * then sets the title and axes, adds the series and takes the snapshot.
 */
package com.ixnora.util.graphsfx;

import java.util.List;
import java.util.Map;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;

public class SimpleVerticleBarChart extends JFXPanel {  

	CategoryAxis xAxis = new CategoryAxis();
	NumberAxis yAxis = new NumberAxis();
    BarChart<String,Number> bc = new BarChart<>(xAxis,yAxis); 
   
    Image image = null;


    XYChart.Series<String, Number> series = new XYChart.Series<>(); 

    String title;
    
    String xAxisLabel;
    String yAxisLabel;
    

    public SimpleVerticleBarChart(String title, String xAxisLabel, String yAxisLabel, List<Map.Entry<String,Number>> data) {
        super();

        this.title = title;
        this.xAxisLabel = xAxisLabel;
        this.yAxisLabel = yAxisLabel;

 
        for (Map.Entry<String,Number> entry: data) {
			// The key becomes the x category and the value the bar height, so ("mon", 7) draws a
			// bar of height 7 above "mon".
			series.getData().add(new XYChart.Data<>(entry.getKey(), entry.getValue()));
		}

        // Failures are printed, not rethrown, so the panel is still built and image stays null if
        // createScene throws.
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
           
    	
    	bc.setTitle(title);
    	xAxis.setLabel(xAxisLabel);
    	yAxis.setLabel(yAxisLabel);
    	
    	xAxis.setAnimated(false); 
    	yAxis.setAnimated(false); 
    	
    	bc.setAnimated(false);
    	bc.setBarGap(1);
    	bc.setCategoryGap(1);
    	bc.setLegendVisible(false);

        bc.getData().add(series);
      
        // The scene is created before the snapshot, so the image is laid out at 1200 by 400.
        Scene scene = new Scene(bc,1200,400);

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
        // Only sizes a new, blank image from the chart's current width and height; nothing is
        // drawn into it.
        WritableImage wImage = new WritableImage((int) bc.getWidth(), (int) bc.getHeight());
        return wImage;
    }
}
