package com.example.tablettepanneauled

import androidx.fragment.app.Fragment

/**
 * Destination of the navigation graph; its screen is outside this part of the app.
 */
class HomeFragment : Fragment()
