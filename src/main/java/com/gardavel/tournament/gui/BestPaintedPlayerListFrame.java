/*
 * Shows the tournament's best-painted players from BestPaintedPlayerListTableModel, wrapped in a
 * TableSorter so that header clicks reorder the rows. OK or the close box disposes the window.
 */
package com.gardavel.tournament.gui;

import com.gardavel.tournament.Tournament;
import com.gardavel.tournament.gui.support.BestPaintedPlayerListTableModel;
import com.gardavel.tournament.gui.support.TableSorter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jdesktop.layout.GroupLayout;

/**
 * Lists the players marked best painted in a table sortable by its headers.
 */
public class BestPaintedPlayerListFrame extends JFrame {

    public BestPaintedPlayerListFrame(Tournament t) {
        JTable jTablePlayers = new JTable();
        JScrollPane jScrollPane1 = new JScrollPane(jTablePlayers);
        JButton jButtonOK = new JButton("OK");
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Players Eligible for Best Painted");
        // The sorter must be both the table's model and the owner of the header listener. Until a
        // header is clicked, rows keep the model's order.
        TableSorter sorter = new TableSorter(new BestPaintedPlayerListTableModel(t));
        jTablePlayers.setModel(sorter);
        sorter.setTableHeader(jTablePlayers.getTableHeader());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);
        // The scroll pane prefers 380 by 300 pixels and may grow without limit. The OK button
        // keeps its own size, aligned to the right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE).add(jButtonOK));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).add(jButtonOK));
        pack();
    }
}
