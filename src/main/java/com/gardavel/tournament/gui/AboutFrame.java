/*
 * Builds a small window with a label showing the program name and Constants.VERSION_STRING above
 * an OK button. OK and the close box both dispose it, and nothing else is kept or changed.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Constants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;

/**
 * Shows the program's name and version.
 */
public class AboutFrame extends JFrame {

    public AboutFrame() {
        JLabel jLabelVersion = new JLabel("Dohyou Tournament System, version " + Constants.VERSION_STRING);
        JButton jButtonOK = new JButton("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Releases the window; the frame holds no state beyond its two components.
                dispose();
            }
        });
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("About");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);
        // The label and the button share one centred column, and the vertical group stacks them
        // top to bottom.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.CENTER).add(jLabelVersion).add(jButtonOK));
        layout.setVerticalGroup(layout.createSequentialGroup().add(jLabelVersion).add(jButtonOK));
        pack();
    }
}
